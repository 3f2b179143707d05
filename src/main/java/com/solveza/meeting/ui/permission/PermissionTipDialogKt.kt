/*
 * Defines the prompt texts for storage, gallery, camera, location and audio recording permissions,
 * each a title, description and denial message for PermissionTipDialog.
 */
@file:JvmName("PermissionTipDialogKt")

package com.solveza.meeting.ui.permission

val StoragePermissionTip = PermissionTipData("允许使用存储空间","简单录想要获取您的存储权限来上传音频","在设置-权限管理-简单录页面开启存储权限，允许后，您可以上传音频")
val GalleryPermissionTip =PermissionTipData("允许使用相册","简单录想要获取您的相册权限来上传图片更换头像","在设置-权限管理-简单录页面开启相册权限，允许后，您可以上传图片更换头像")
val CameraPermissionTip =PermissionTipData("允许使用相机","简单录想要获取您的相机权限来进行照片拍摄","在设置-权限管理-简单录页面开启相机权限，允许后，您可以进行拍照")
val LocationPermissionTip = PermissionTipData("允许使用定位","简单录想要获取您的地理位置信息权限来命名音频文件，帮您更好记录录音地点","")
val RecordPermissionTip = PermissionTipData("允许使用录音","简单录想要获取您的录音权限来录制您的音频","在设置-权限管理-简单录页面开启录音权限，允许后，您可以录制您的音频")
