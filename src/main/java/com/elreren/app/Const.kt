/*
 * Collects app-wide helpers: unit conversion and screen metrics read from system resources, a
 * cached device id and status bar height, package checks and launch intents, a settings navigation
 * with fallbacks, and builders of share links and share texts. Several values are lazy top-level
 * properties, computed on first access and then kept for the process. TOOLBAR_HEIGHT is eager, so
 * initialising this file's properties also forces STATUS_BAR_HEIGHT. Share links Base64-encode a
 * query string with NO_WRAP and append it to shareUrl, and most share texts fill the same
 * two-placeholder sentence. Login passes the privacy check before verification.
 */
package com.elreren.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import com.elreren.app.ui.login.FlyVerifyManager
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_KEY_DEVICE_ID
import com.elreren.app.utils.ShareUtils
import com.elreren.app.view.Toasty
import java.util.UUID

fun combineImageUrl(idString: String): String {
  // Only the part before the first comma is used, so "12,34" yields the image "12.jpg"; an empty
  // string gives ".jpg" rather than failing.
  return settingUrl("https://img.example/i/ori/${idString.split(",")[0]}.jpg")
}

fun copyTextToClipboard(context: Context, text: String) {
  val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  val clip = ClipData.newPlainText("Copied Text", text)
  clipboard.setPrimaryClip(clip)
}

fun decodeBase64(encodedString: String): String {
  // Base64.DEFAULT accepts line breaks in the input; malformed input makes decode throw
  // IllegalArgumentException, which is not caught here.
  val bytes = Base64.decode(encodedString, Base64.DEFAULT)
  return String(bytes, Charsets.UTF_8)
}

fun dp2px(dpValue: Float): Int {
  val density = Resources.getSystem().displayMetrics.density
  // Adding 0.5 before truncation rounds positive results to the nearest pixel: 3dp at density 2.75
  // is 8.25, plus 0.5 is 8.75, giving 8.
  return (dpValue * density + 0.5f).toInt()
}
/**
 * The first read loads or creates the id, and later reads reuse that value for the rest of the
 * process.
 */
val DEVICE_ID by lazy {
  loadDeviceId()
}
fun getChannelFromMetaData(): String {
  // A missing metaData bundle throws a NullPointerException, which lands in the catch, so both
  // that case and an absent key give "default".
  return try {
    val ai = App.instance.packageManager.getApplicationInfo(
      App.instance.packageName, PackageManager.GET_META_DATA
    )
    val value = ai.metaData.getString("CHANNEL_NAME")
    return value ?: "default"
  } catch (e: Exception) {
    "default"
  }
}

@SuppressLint("InternalInsetResource")
private fun getStatusBarHeight(view: View? = null): Int {
  // Reading window insets needs a view attached to a window; without one, rootWindowInsets is null
  // and the result is 0.
  if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    return view.rootWindowInsets?.getInsets(WindowInsets.Type.statusBars())?.top ?: 0
  }
  // This fallback reads the platform dimension resource, which is the path STATUS_BAR_HEIGHT takes
  // because it passes no view.
  val id = Resources.getSystem().getIdentifier(
    "status_bar_height", "dimen", "android"
  )
  return if (id > 0) {
    Resources.getSystem().getDimensionPixelSize(id)
  } else 0
}

val STATUS_BAR_HEIGHT by lazy {
  getStatusBarHeight()
}
private fun performLogin(activity: Activity) {
  FlyVerifyManager.verify(activity)
}

fun gotoLogin(activity: Activity) {
  // Once privacy is agreed, verification starts at once; otherwise it runs only from the dialog's
  // callback.
  if (isAgreePrivacy()) {
    performLogin(activity)
    return
  }
  PrivacyDialog.show(activity) {
    performLogin(activity)
  }
}

fun isAlipayInstalled(context: Context): Boolean {
  return try {
    context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
    true
  } catch (e: PackageManager.NameNotFoundException) {
    false
  }
}

/**
 * Returns true only for a version strictly above 1.4.3: "1.4.4" and "2.0.0" are true, while
 * "1.4.3", "1.3.9" and null are false. Any string that parseVersion rejects, such as "1.10.0", is
 * also false.
 */
fun isSystemVersionNewer(systemVersionName: String?): Boolean {
  // 为空直接返回false
  if (systemVersionName == null) return false
  // 解析系统版本和目标版本
  val systemVersion = parseVersion(systemVersionName) ?: return false
  val targetVersion = parseVersion("1.4.3") ?: return false
  // 第一位大于目标版本的第一位时直接返回true
  if (systemVersion.first <= targetVersion.first) {
    if (systemVersion.first < targetVersion.first) return false
    // 第一位相等，比较第二位
    if (systemVersion.second <= targetVersion.second) {
      if (systemVersion.second < targetVersion.second) return false
      // 第一位第二位都相等，第三位必须 > 目标版本的第三位
      if (systemVersion.third <= targetVersion.third) {
        return false
      }
    }
  }
  return true
}

// 版本号解析结果（三位版本号：主版本.次版本.修订号）
private fun parseVersion(version: String): Triple<Int, Int, Int>? {
  return try {
    // 按.分割
    val parts = version.split('.')
    if (parts.size != 3) {
      LogReport.Error("版本号格式错误: $version")
      return null
    }
    // 解析各部分（第一位无范围限制）
    val first = parts[0].toInt()
    val second = parts[1].toInt()
    if (second !in 0..9) {
      LogReport.Error("次版本号超出范围: $version")
      return null
    }
    val third = parts[2].toInt()
    if (third !in 0..9) {
      LogReport.Error("修订号超出范围: $version")
      return null
    }
    Triple(first, second, third)
  } catch (e: NumberFormatException) {
    LogReport.Error("版本号解析失败: $version")
    null
  }
}

val SCREEN_WIDTH: Int by lazy {
  Resources.getSystem().displayMetrics.widthPixels
}

val SCREEN_HEIGHT: Int by lazy {
  Resources.getSystem().displayMetrics.heightPixels
}

val WINDOW_BACKGROUND_COLOR = Color.parseColor("#F3F6FF")

fun isWeChatInstalled(context: Context): Boolean {
  return try {
    context.packageManager.getPackageInfo("com.tencent.mm", 0)
    true
  } catch (e: PackageManager.NameNotFoundException) {
    false
  }
}

/** Opens WeChat when it is installed; otherwise does nothing. */
fun openWeChat(context: Context) {
  context.packageManager.getLaunchIntentForPackage("com.tencent.mm")?.let { context.startActivity(it) }
}

/** Opens QQ when it is installed; otherwise does nothing. */
fun openQQ(context: Context) {
  context.packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")?.let { context.startActivity(it) }
}

private fun loadDeviceId(): String {
  val deviceId = PreferenceUtils.getString(SP_KEY_DEVICE_ID, "")
  // A blank stored value counts as missing; the new id is a UUID with its dashes removed, 32 hex
  // characters, and is saved before it is returned.
  if (deviceId.isBlank()) {
    val newId = UUID.randomUUID().toString().replace("-", "")
    PreferenceUtils.putString(SP_KEY_DEVICE_ID, newId)
    return newId
  }
  return deviceId
}

/**
 * Tries three intents in turn, and each failure falls through to the next; if all of them throw, a
 * toast tells the user the manual path instead.
 */
fun navigateToAppPermissionsSettings(activity: Activity, requestCode: Int = 0) {
  try {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
      data = Uri.parse("package:${activity.packageName}")
    }.also { activity.startActivityForResult(it, requestCode) }
  } catch (_: Exception) {
    // 兜底方案1：跳转到应用详情页（通用页面，包含权限入口）
    try {
      Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.parse("package:${activity.packageName}")
        putExtra("directToAppInfo", true)
      }.also { activity.startActivityForResult(it, requestCode) }
    } catch (_: Exception) { // 兜底方案2：跳转到系统应用管理列表
      try {
        Intent(Settings.ACTION_APPLICATION_SETTINGS).apply {
          // This opens the general application settings list, so the package extra is only a hint.
          putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }.also { activity.startActivityForResult(it, requestCode) }
      } catch (_: Exception) {
        Toasty.show("请到系统设置→应用管理→找到本应用→权限设置")
      }
    }
  }
}

fun openAppInAppStore(context: Context) {
  val uri = Uri.parse("market://details?id=${context.packageName}")
  val intent = Intent(Intent.ACTION_VIEW, uri)
  // A device with no handler for the market scheme is ignored silently.
  try {
    context.startActivity(intent)
  } catch (_: ActivityNotFoundException) {
  }
}

fun pxToSp(px: Float) =
  px / Resources.getSystem().displayMetrics.scaledDensity

/**
 * 通用SP2PX工具
 * @param spValue sp单位的数值
 * @return 转换后的px值（浮点型，适合精准计算）
 */
fun spToPx(spValue: Float) = TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_SP,
  spValue,
  Resources.getSystem().displayMetrics
)

/**
 * With density 3 and a 72px status bar: 44dp becomes 132px, and adding 72 gives 204.
 */
val TOOLBAR_HEIGHT = dp2px(44f) + STATUS_BAR_HEIGHT

/** A document summary's page, built like ShareUtils.generateSummaryUrl with type=file. */
fun generateShareFileSummaryUrl(id: Int, templateId: Int, showOriginText: Boolean): String = shareUrl + Base64.encodeToString(
  "id=$id&templateId=$templateId&showOriginText=${if (showOriginText) 1 else 0}&type=file".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/** The share text of a document's summary: the fixed sentence with the link of the share made at timestamp. */
fun generateShareFileSummaryText(name: String?, recordingNo: String, timestamp: Long, templateId: Int): String =
  ShareTextSummary.format(name ?: "", shareUrl + Base64.encodeToString(
    "recordingNo=$recordingNo&timestamp=$timestamp&templateId=$templateId&type=file&version=1".toByteArray(Charsets.UTF_8), Base64.NO_WRAP))

/**
 * The first %s takes the name, with null replaced by an empty string, and the second takes the
 * link.
 */
private const val ShareTextSummary =
  "我从「简单录APP」分享了「%s」的总结给你，点击链接即可查看。 \n链接：%s"

/** The share text of a recording's summary: the fixed sentence with the summary share link. */
fun generateShareAudioSummaryText(
  name: String?, recordingNo: String, withAudio: Boolean, withDownload: Boolean, timestamp: Long, templateId: Int
): String = ShareTextSummary.format(
  name ?: "",
  ShareUtils.generateAudioSummaryShareUrl(recordingNo, withAudio, withDownload, timestamp, templateId)
)

/**
 * Ids of recordings whose transcription was submitted from the detail screen; while the server
 * still reports "no" or "waitzx" for them, the screen shows "process".
 */
val ZX_ING_IDS = mutableSetOf<Int>()

/** Share text of a transcript link: the fixed sentence of ShareUtils.copyTransferURL and the link. */
fun generateShareZxText(name: String?, recordingNo: String, withAudio: Boolean, withDownload: Boolean, timestamp: Long) =
  "我从「简单录APP」分享了「${name ?: ""}」的原文给你，点击链接即可查看。\n链接：" +
    ShareUtils.generateZxShareUrl(recordingNo, withAudio, withDownload, timestamp)
