/*
 * Base for objects that act for an Activity: it keeps the owning activity and a handler for
 * callbacks to use.
 */
package com.xiao.okhttp_xiao;

import android.app.Activity;
import android.os.Handler;

public abstract class ExternBaseActivity implements ExternActivityInterface {
    
    private  final Activity mAcitivityOwner;
    
    /**
     * Never assigned here, so getBaseHandler returns null unless a subclass sets it.
     */
    protected Handler mBaseHandler;
    
    public ExternBaseActivity(Activity activityOwner){
        this.mAcitivityOwner = activityOwner;
    }
    
    
    @Override
    public Handler getBaseHandler() {
        return mBaseHandler;
    }

    @Override
    public Activity getCurActivity() {
        return mAcitivityOwner;
    }

}
