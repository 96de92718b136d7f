/*
 * Stand-in for the China Telecom exit screen's callback, which can't be had here.
 */
package cn.play.dserv;

public interface ExitCallBack {
	void exit();
	void cancel();
}
