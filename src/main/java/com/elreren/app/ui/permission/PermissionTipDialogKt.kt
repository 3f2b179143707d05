@file:JvmName("PermissionTipDialogKt")

package com.elreren.app.ui.permission

/**
 * 录音权限弹窗数据
 */
val RecordPermissionTip = PermissionTipData("允许使用录音", "简单录想要获取您的录音权限来录制您的音频", "在设置-权限管理-简单录页面开启录音权限，允许后，您可以录制您的音频")

/**
 * 定位权限弹窗数据
 */
val LocationPermissionTip = PermissionTipData("允许使用定位", "简单录想要获取您的地理位置信息权限来命名音频文件，帮您更好记录录音地点", "")

/**
 * 相机权限弹窗数据
 */
val CameraPermissionTip = PermissionTipData("允许使用相机", "简单录想要获取您的相机权限来进行照片拍摄", "在设置-权限管理-简单录页面开启相机权限，允许后，您可以进行拍照")

/**
 * 相册权限弹窗数据
 */
val GalleryUpdateAvatarPermissionTip = PermissionTipData("允许使用相册", "简单录想要获取您的相册权限来上传图片更换头像", "在设置-权限管理-简单录页面开启相册权限，允许后，您可以上传图片更换头像")

/**
 * 相册权限弹窗数据
 */
val GalleryUploadPermissionTip = PermissionTipData("允许使用相册", "简单录想要获取您的相册权限来上传图片", "在设置-权限管理-简单录页面开启相册权限，允许后，您可以上传图片")
/**
 * 相册权限弹窗数据
 */
val GallerySavePermissionTip = PermissionTipData("允许使用相册", "简单录想要获取您的相册权限来保存图片", "在设置-权限管理-简单录页面开启相册权限，允许后，您可以保存图片到相册")

/**
 * 储存权限弹窗数据
 */
val StoragePermissionTip = PermissionTipData("允许使用存储空间", "简单录想要获取您的存储权限来上传音频", "在设置-权限管理-简单录页面开启存储权限，允许后，您可以上传音频")
