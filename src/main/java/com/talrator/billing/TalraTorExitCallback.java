/*
 * Fans one exit decision out to a list of listeners and adapts it to the exit callback types of
 * the operator billing libraries. Each getter returns a new adapter whose confirm and cancel
 * methods call launchOnConfirmExit or launchOnCancelExit, which notify every listener in the order
 * added.
 */
package com.talrator.billing;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.ExitCallBack;

import java.util.ArrayList;

public class TalraTorExitCallback {
	
	/**
	 * The constructor adds its listener without a duplicate check; later additions through
	 * addListener are skipped when contains, using equals, already finds them.
	 */
	private ArrayList<ITalraTorExitCallbackListener> listeners;
	
	public TalraTorExitCallback(ITalraTorExitCallbackListener listener){
		
		listeners = new ArrayList<ITalraTorExitCallbackListener>();
		listeners.add(listener);
		
	}
	
	public void addListener(ITalraTorExitCallbackListener listener){
		
		addUniqueListener(listener);
		
	}
	
	/**
	 * This will assure that listener is not added in list twice.
	 */
	private void addUniqueListener(ITalraTorExitCallbackListener listener){
		
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
		
	}
	
	protected void launchOnConfirmExit(){
		
		// Runs on the caller's thread, in insertion order.
		for(ITalraTorExitCallbackListener listener : listeners){
			listener.onConfirmExit();
		}
		
	}
	
	protected void launchOnCancelExit(){
		
		for(ITalraTorExitCallbackListener listener : listeners){
			listener.onCancelExit();
		}
		
	}

	/**
	 * Adapter for the GameInterface exit callback; confirm and cancel map one to one.
	 */
	protected GameInterface.GameExitCallback getChinaMobileCallback(){
		
		return new GameInterface.GameExitCallback() {
			
			public void onConfirmExit() {
				
				launchOnConfirmExit();
				
				
			}
			
			public void onCancelExit() {
				
				launchOnCancelExit();
				
			}
		};
		
		
	}
	
	public ITalraTorExitCallbackListener getTalraTorCallback(){
		
		return new ITalraTorExitCallbackListener() {
			
			@Override
			public void onConfirmExit() {
				launchOnConfirmExit();
				
			}
			
			@Override
			public void onCancelExit() {
				launchOnCancelExit();
				
			}
		};
		
	}
	
	/**
	 * The library's exit maps to confirm and cancel maps to cancel.
	 */
	public ExitCallBack getTelecomExitCallback(){
		
		return new ExitCallBack() {
			
			@Override
			public void exit() {
				launchOnConfirmExit();
				
			}
			
			@Override
			public void cancel() {
				launchOnCancelExit();
				
			}
		};
		
	}

}
