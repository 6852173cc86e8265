/*
 * Activity extension properties giving typed access to the complaint form's text inputs, pickers,
 * toggles, submit button and media lists. Each getter calls findViewById anew, and the declared
 * type is the type the result is cast to, so the layout's view under that id must be of that type
 * or a subclass.
 */
package kotlinx.android.synthetic.main.activity_xiang_wen_complaint

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.xiangwen.R

val Activity.tvTitle: EditText get() = findViewById(R.id.tvTitle)
val Activity.tvContent: EditText get() = findViewById(R.id.tvContent)
val Activity.tvName: EditText get() = findViewById(R.id.tvName)
val Activity.tvPhoneNumber: EditText get() = findViewById(R.id.tvPhoneNumber)
val Activity.tvRealm: TextView get() = findViewById(R.id.tvRealm)
val Activity.tvLocation: TextView get() = findViewById(R.id.tvLocation)
val Activity.tvUnit: EditText get() = findViewById(R.id.tvUnit)
/**
 * CompoundButton is the common parent of switches and checkboxes, so the layout may use either
 * here.
 */
val Activity.sbContact: CompoundButton get() = findViewById(R.id.sbContact)
val Activity.cbAgreement: CheckBox get() = findViewById(R.id.cbAgreement)
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)
val Activity.pictureRecyclerView: RecyclerView get() = findViewById(R.id.pictureRecyclerView)
val Activity.videoRecyclerView: RecyclerView get() = findViewById(R.id.videoRecyclerView)
