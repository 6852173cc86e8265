/*
 * Collects a complaint form, optional pictures and an optional video, and sends them through
 * XiangWenAddComplaintModel. onCreate reads the cid extra and sets up the agreement checkbox, the
 * region and realm wheel pickers and two file grids. Picker selections fill regionId and realmId,
 * and picked files come back through onActivityResult into the grid adapters. On submit the form
 * is checked field by field; if any files are present they are handed to MultiFileUpload first and
 * the complaint is sent from its callback with the returned URLs, otherwise it is sent at once. A
 * successful response closes the screen, while a failure leaves the form as it is for another try.
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.util.CommonDialog
import cn.com.elrotor.mobile.base.util.DexterExt
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRealmBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmDataUtil
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.RegionDataUtil
import cn.com.elrotor.mobile.xiangwen.complaint.adapter.ComplaintsFileRvAdapter
import cn.com.elrotor.mobile.xiangwen.qiniuupload.MultiFileUpload
import com.alibaba.android.arouter.launcher.ARouter
import com.ess.filepicker.FilePicker
import com.ess.filepicker.model.EssFile
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import kotlinx.android.synthetic.main.activity_xiang_wen_complaint.*

class XiangWenComplaintActivity : BaseSlideBackActivity(), View.OnClickListener {

    // The count limits are used both by the tile click checks and by the file picker's max count,
    // and the request codes route picker results in onActivityResult.
    companion object{
        //最多上传 8 张图片
        private const val MAX_PICTURE_COUNT = 8

        //最多上传 1 个视频
        private const val MAX_VIDEO_COUNT = 1

        /**
         * These two codes must differ, since onActivityResult decides which grid receives the
         * files only by the request code.
         */
        private const val REQUEST_PICTURE = 10001
        private const val REQUEST_VIDEO = 10002
    }

    private lateinit var regionView: CustomCityPicker
    private lateinit var realmView: CustomCityPicker
    // Both values are sent to the server as they are: contactFlag becomes "1" or "0" from the
    // contact switch, and cid comes from the launch intent; each starts as "1".
    private var contactFlag = "1"
    private var cid = "1"
    // Filled by the picker callbacks; submit treats an empty string as no selection and stops with
    // a toast.
    private var regionId = ""
    private var realmId = ""
    // Upload results, cleared at the start of every submit and filled in the upload callback.
    private var pictureUrls = ""
    private var videoUrl = ""
    private var videoFile: EssFile? = null// 视频文件
    private var pictureFiles = ArrayList<EssFile>()// 图片文件
    // Sends the finished form; both submit paths go through this one instance.
    private val complaintModel = XiangWenAddComplaintModel()

    /**
     * 图片选择列表适配器
     */
    private val pictureAdapter: ComplaintsFileRvAdapter by lazy {
        // The picture and video grids share one item layout but use separate adapter instances, so
        // adding or removing in one grid never touches the other.
        ComplaintsFileRvAdapter(R.layout.item_xw_complaint_file, ArrayList())
    }

    /**
     * 视频选择列表适配器
     */
    private val videoAdapter: ComplaintsFileRvAdapter by lazy {
        ComplaintsFileRvAdapter(R.layout.item_xw_complaint_file, ArrayList())
    }

    // Dispatches clicks by view id; any id not listed here is ignored.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()
            R.id.btnSubmit -> submit()
            // 点击用户协议
            R.id.tvAgreement -> {
                // Opens the agreement page through an ARouter route, building its address from the
                // network base URL.
                ARouter.getInstance().build("/social_sdk_library/web")
                    .withString("url", "${TsApi().getBaseUrl()}touch/view/agreement.html")
                    .navigation()
            }
            // 点击投诉领域选择按钮
            R.id.btnSelectRealm -> {
                // The keyboard is closed first so it does not stay open over the wheel picker.
                hideKeyboard()
                realmView.showCityPicker()
            }
            // 点击地区选择按钮
            R.id.btnSelectLocation -> {
                hideKeyboard()
                regionView.showCityPicker()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xiang_wen_complaint)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            true,
            false,
            findViewById<View>(R.id.rootView)
        )
        initCommonTitleBar("我要投诉", 0, 0, 0, TITLE_SHOW_LEFT, this)

        cid = intent.getStringExtra("cid") ?: "1"

        // The pickers must be created here, before any click can reach onClick, because regionView
        // and realmView are lateinit and would throw if used unset.
        setupCheckListeners()
        setupRegionPicker()
        setupRealmPicker()
        setupRecyclerViews()
    }

    /**
     * 设置监听器
     */
    private fun setupCheckListeners() {
        //设置提交按钮为不可用
        btnSubmit.isEnabled = false
        // The button stays disabled until the agreement box is checked, so submit cannot run
        // without that tick.
        btnSubmit.setBackgroundResource(R.drawable.xiangwen_complaint_button_bg_false)

        //开启/关闭是否需要联系本人的按钮
        sbContact.setOnCheckedChangeListener { _, isChecked ->
            contactFlag = if (isChecked) "1" else "0"
        }

        //勾选/取消用户协议，控制提交按钮是否可用
        cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                btnSubmit.isEnabled = true
                btnSubmit.setBackgroundResource(R.drawable.xiangwen_complaint_button_selector_bg)
            } else {
                btnSubmit.isEnabled = false
                btnSubmit.setBackgroundResource(R.drawable.xiangwen_complaint_button_bg_false)
            }
        }

    }

    /**
     * 申述人提交投诉
     */
    private fun submit() {

        // Checks run in a fixed order and only the first failing one is reported;
        // TextUtils.isEmpty treats null and zero-length text alike, so text made only of spaces
        // passes.
        if (TextUtils.isEmpty(tvTitle.text)) {
            Toast.makeText(this, "投诉主题不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(tvContent.text)) {
            Toast.makeText(this, "投诉内容不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(tvName.text)) {
            Toast.makeText(this, "投诉人姓名不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(tvPhoneNumber.text)) {
            Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(realmId)) {
            Toast.makeText(this, "请选择投诉领域", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(regionId)) {
            Toast.makeText(this, "请选择事发地区", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(tvUnit.text)) {
            Toast.makeText(this, "涉及单位不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        // Only entries after the placeholder are real files. For example, three pictures give
        // data.size 4, and subList(1, 4) copies those three. Each submit starts from what the tiles
        // show now, so what an earlier attempt picked or uploaded is dropped first.
        pictureFiles.clear()
        videoFile = null
        pictureUrls = ""
        videoUrl = ""
        if (pictureAdapter.data.size > 1) {
            pictureFiles.addAll(
                pictureAdapter.data.subList(1, pictureAdapter.data.size).filterNotNull()
            )
        }
        // For the video grid, size 2 means one video at index 1; the add-tile check in
        // setupRecyclerViews keeps a second video from being picked.
        if (videoAdapter.data.size > 1) {
            videoFile = videoAdapter.data.get(1)
        }

        // With no files, the fields are sent directly, with pictureUrls and videoUrl empty.
        if (pictureFiles.isEmpty() && videoFile == null) {
            // The callback closes the screen only on success; on failure the server message is
            // shown and the form keeps its input.
            complaintModel.submitComplaint(
                cid = cid,
                title = tvTitle.text.toString(),
                content = tvContent.text.toString(),
                sourceName = tvName.text.toString(),
                sourcePhone = tvPhoneNumber.text.toString(),
                realmId = realmId,
                regionId = regionId,
                contactFlag = contactFlag,
                unit = tvUnit.text.toString(),
                imageUrls = pictureUrls,
                videoUrl = videoUrl,
                callback = object : BaseCallbackInterface<BaseBean> {
                    override fun onSuccess(value: BaseBean) {
                        Toast.makeText(this@XiangWenComplaintActivity, value.message, Toast.LENGTH_SHORT).show()
                        finish()
                    }

                    override fun onFailure(error: BaseBean) {
                        Toast.makeText(this@XiangWenComplaintActivity, error.message, Toast.LENGTH_SHORT)
                            .show()
                    }

                    override fun onFinish() {
                        CommonDialog.dismissLoading()
                    }
                })
        } else {


            // The dialog is closed either in onFailure below or in onFinish of the later submit
            // call.
            CommonDialog.showLoading(mContext, "正在上传,请稍后...", false)

            // 图片或视频文件不为空 先上传文件
            MultiFileUpload(pictureFiles, videoFile, object : MultiFileUpload.MultiFilesUploadCallback {
                // Runs only after the upload reports success; results.urls holds the picture
                // addresses, and a null mainUrl becomes an empty videoUrl.
                override fun onAllUploaded(results: MultiFileUpload.Result) {
                    // Picture paths are sent as a JSON array string. With no pictures, pictureUrls
                    // stays empty.
                    if (results.urls.isNotEmpty()) {
                        pictureUrls = GsonUtils.toJson(results.urls)
                    }

                    videoUrl = results.mainUrl ?: ""

                    // The fields are read again here, at callback time, so any edits made while
                    // files were uploading are what gets sent.
                    complaintModel.submitComplaint(
                        cid = cid,
                        title = tvTitle.text.toString(),
                        content = tvContent.text.toString(),
                        sourceName = tvName.text.toString(),
                        sourcePhone = tvPhoneNumber.text.toString(),
                        realmId = realmId,
                        regionId = regionId,
                        contactFlag = contactFlag,
                        unit = tvUnit.text.toString(),
                        imageUrls = pictureUrls,
                        videoUrl = videoUrl,
                        callback = object : BaseCallbackInterface<BaseBean> {
                            override fun onSuccess(value: BaseBean) {
                                Toast.makeText(this@XiangWenComplaintActivity, value.message, Toast.LENGTH_SHORT).show()
                                finish()
                            }

                            override fun onFailure(error: BaseBean) {
                                Toast.makeText(this@XiangWenComplaintActivity, error.message, Toast.LENGTH_SHORT).show()
                            }

                            override fun onFinish() {
                                CommonDialog.dismissLoading()
                            }
                        })
                }

                // Nothing is sent; since submit resets the file lists and URLs each time, pressing
                // submit again uploads all files again.
                override fun onFailure(message: String) {
                    CommonDialog.dismissLoading()
                    Toast.makeText(this@XiangWenComplaintActivity, "文件上传失败，请重试", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * 设置地域选择
     */
    private fun setupRegionPicker() {
        // The picker needs a config before it can show data; it gets one from the live data
        // observer or from the direct check below, whichever has data first.
        regionView = CustomCityPicker(mContext)

        // 地区数据更新时刷新选择器
        RegionDataUtil.regionLiveData.observe(this, Observer {
            setupRegionConfig(it)
        })
        // 已有地区数据时直接设置
        if (RegionDataUtil.getRegionData().size > 0) {
            setupRegionConfig(RegionDataUtil.getRegionData())
        }

        regionView.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener() {
            @SuppressLint("SetTextI18n")
            override fun onSelected(province: CustomCityData, city: CustomCityData, district: CustomCityData) {
                // The label joins all three names, but only the district id is kept as regionId.
                tvLocation.text = province.name + city.name + district.name
                regionId = district.id
            }
        })
    }

    /**
     * 初始化图片和视频列表
     */
    private fun setupRecyclerViews() {

        // Four tiles per row.
        videoRecyclerView.layoutManager = GridLayoutManager(this, 4)
        videoRecyclerView.adapter = videoAdapter

        videoAdapter.apply {
            // Tapping the delete icon removes that entry; tapping a cover opens the picker only
            // when the entry is null, the add tile, so tapping a real file does nothing here.
            setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.iv_del -> {
                        adapter.remove(i)
                    }
                    R.id.iv_cover -> {
                        if (adapter.data[i] == null) {
                            // With only the add tile, size is 1 < 2 and the picker opens; with one
                            // video added, size is 2 and the toast is shown.
                            if (adapter.data.size < MAX_VIDEO_COUNT + 1) {
                                pickFiles(true)
                            } else {
                                Toast.makeText(
                                    this@XiangWenComplaintActivity,
                                    "您最多只能选择1个视频",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }

        pictureRecyclerView.layoutManager = GridLayoutManager(this, 4)
        pictureRecyclerView.adapter = pictureAdapter

        pictureAdapter.apply {

            setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.iv_del -> {
                        adapter.remove(i)
                    }
                    R.id.iv_cover -> {
                        if (adapter.data[i] == null) {
                            // Example: seven pictures plus the add tile give size 8 < 9 and the
                            // picker opens; eight pictures give 9 and the toast is shown.
                            if (adapter.data.size < MAX_PICTURE_COUNT + 1) {
                                pickFiles(false)
                            } else {
                                Toast.makeText(
                                    this@XiangWenComplaintActivity,
                                    "您最多只能选择8张照片",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 设置投诉领域选择器
     */
    private fun setupRealmPicker() {
        // Built the same way as the region picker, but fed from RealmDataUtil.
        realmView = CustomCityPicker(mContext)

        // 投诉领域数据更新时刷新选择器
        RealmDataUtil.realmLiveData.observe(this, Observer {
            setupRealmConfig(it)
        })
        // 已有投诉领域数据时直接设置
        if (RealmDataUtil.getRealmData().size > 0) {
            setupRealmConfig(RealmDataUtil.getRealmData())
        }

        realmView.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener() {
            override fun onSelected(province: CustomCityData, city: CustomCityData, district: CustomCityData) {
                // The realm wheel has one column (PRO in setupRealmConfig), so only the first
                // argument carries the choice.
                tvRealm.text = province.name
                realmId = province.id
            }
        })
    }

    /**
     * 从相册获取视频/图片 需要权限:
     * android.permission.WRITE_EXTERNAL_STORAGE
     */
    private fun pickFiles(isVideo: Boolean){
        // The picker is launched only after the storage permission check succeeds; its result
        // returns in onActivityResult under the request code set here.
        DexterExt.checkMethodPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, object : DexterExt.CheckPermissionCallback{
            override fun checkSuccess() {
                if (isVideo) {
                    FilePicker.from(this@XiangWenComplaintActivity)
                        .chooseMedia()
                        .setMaxCount(MAX_VIDEO_COUNT)
                        .onlyShowVideos()
                        .enableCapture(false)
                        .setTheme(R.style.FilePicker_Elec)
                        .requestCode(REQUEST_VIDEO)
                        .start()
                }else{
                    // The limit is the number of free picture slots: with three pictures, size is
                    // 4 and the picker allows 8 - 3 = 5 more.
                    FilePicker.from(this@XiangWenComplaintActivity)
                        .chooseMedia()
                        .setMaxCount(MAX_PICTURE_COUNT - (pictureAdapter.data.size - 1))
                        .onlyShowImages()
                        .enableCapture(false)
                        .setTheme(
                            R.style.FilePicker_Elec
                        )
                        .requestCode(REQUEST_PICTURE)
                        .start()
                }
            }

            override fun checkFail() {

            }

        })
    }

    /**
     * 获取视频/图片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The safe call on data means a result without an intent gives null files, which the
        // checks below skip.
        val files =
            data?.getParcelableArrayListExtra<EssFile>("extra_result_selection")

        // Files are appended after the existing entries only for an OK result with at least one
        // file; any other result leaves both grids unchanged.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            if (!files.isNullOrEmpty()) {
                pictureAdapter.addData(files)
            }
        } else if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            if (!files.isNullOrEmpty()) {
                videoAdapter.addData(files)
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        val imm =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /**
     * 设置地域选择器的设置
     */
    private fun setupRegionConfig(areaData: ArrayList<XiangWenRegionBean.DataBean>) {
        // Rebuilt on every data update; the three-level wheel type gives province, city and
        // district columns, which is what onSelected in setupRegionPicker reads.
        val customConfig = CustomConfig.Builder()
            .title("事发地区")
            .visibleItemsNumber(5)
            .setCityData(areaData as List<CustomCityData>)
            .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS)
            .build()

        regionView.setCustomConfig(customConfig)

    }

    /**
     * 设置投诉领域选择器的设置
     */
    private fun setupRealmConfig(data: ArrayList<XiangWenRealmBean.DataBean>) {
        // Single-column wheel, so a selection reports the chosen item as the province argument of
        // onSelected.
        val customConfig = CustomConfig.Builder()
            .title("投诉领域")
            .visibleItemsNumber(5)
            .setCityData(data as List<CustomCityData>)
            .setCityWheelType(CustomConfig.WheelType.PRO)
            .build()

        realmView.setCustomConfig(customConfig)

    }
}
