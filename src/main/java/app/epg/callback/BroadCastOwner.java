package app.epg.callback;

/**
 * 频道收藏设置回调的所有者。
 */
public class BroadCastOwner {
}
