// Stand-in for RongCloud IMKit's io.rong.imkit.emoticon.IEmoticonTab (not the vendor's code): a tab of
// the emoji panel. The stand-in's input has no emoji panel, so a tab has no members here.
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
