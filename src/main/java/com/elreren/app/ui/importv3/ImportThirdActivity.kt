/*
 * A toolbar screen that explains importing from other apps by loading two step images from remote
 * addresses when init runs. It keeps no state beyond its view binding.
 */
package com.elreren.app.ui.importv3

import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityImportThirdBinding
import com.elreren.app.ext.image

class ImportThirdActivity : TCToolbarActivity<ActivityImportThirdBinding>() {

    override fun getPageName(): String =
        "三方APP导入页面"

    override fun getToolbarTitle(): String =
        "从微信、QQ、录音机等导入"

    override fun inflateViewBinding(): ActivityImportThirdBinding =
        ActivityImportThirdBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.ivStep1.image("https://static.example/app-assets/import_third_step1.png")
        viewBinding.ivStep2.image("https://static.example/app-assets/import_third_step2.png")
    }

}
