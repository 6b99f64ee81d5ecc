// Stand-in for the Huafubao plug-in's listener (vendor jar that no registry serves): only what ShenZhouTools calls.
package com.dallanex.huafubao.plugin.android.intf;

public interface HuafubaoListener {

	/** An error of the plug-in; true when the plug-in's own tip should show. */
	boolean onError(int code, String msg);
}
