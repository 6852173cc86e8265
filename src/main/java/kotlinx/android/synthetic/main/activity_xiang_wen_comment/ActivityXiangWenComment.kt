/*
 * Activity extension properties for the comment layout's list, refresh layout, title and three
 * buttons, each found by id on every read rather than cached.
 */
package kotlinx.android.synthetic.main.activity_xiang_wen_comment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.xiangwen.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
val Activity.recyclerview: RecyclerView get() = findViewById(R.id.recyclerview)
/**
 * Typed TextView here, while the complaint form package declares tvTitle as an EditText; the
 * import decides which type a caller gets.
 */
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.btnBack: View get() = findViewById(R.id.btnBack)
val Activity.btnComment: View get() = findViewById(R.id.btnComment)
val Activity.btnDetail: View get() = findViewById(R.id.btnDetail)
