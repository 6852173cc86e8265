/*
 * Activity extension properties for the city complaint layout; each read calls findViewById again,
 * and the same names in other layout packages mean the import decides which declaration is used.
 */
package kotlinx.android.synthetic.main.activity_xiang_wen_city_complaint

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.xiangwen.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
val Activity.recyclerview: RecyclerView get() = findViewById(R.id.recyclerview)
val Activity.btnBack: View get() = findViewById(R.id.btnBack)
val Activity.btnComplaint: View get() = findViewById(R.id.btnComplaint)
