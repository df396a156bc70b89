package cn.sharesdk.wechat.favorite

/** Stand-in for ShareSDK's WeChat favourites platform (see OneKeyShare): its name only. */
object WechatFavorite {
    const val NAME = "WechatFavorite"
}
