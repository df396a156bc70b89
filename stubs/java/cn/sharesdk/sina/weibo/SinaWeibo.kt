package cn.sharesdk.sina.weibo

/** Stand-in for ShareSDK's Sina Weibo platform (see OneKeyShare): its name only. */
object SinaWeibo {
    const val NAME = "SinaWeibo"
}
