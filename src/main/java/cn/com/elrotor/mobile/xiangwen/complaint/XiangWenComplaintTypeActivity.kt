package cn.com.elrotor.mobile.xiangwen.complaint

import androidx.appcompat.app.AppCompatActivity

class XiangWenComplaintTypeActivity : AppCompatActivity()
