/*
 * Bridges native code to the SDK's video picker. openVideo registers this object as
 * extend-function listener 1 and asks SdkMgr to pick a video from the photo library. The SDK's
 * answer arrives in onExtendFuncCall, which checks the chosen file, sends a JSON status string to
 * native code and hands listener slot 1 back to Channel. The constructor stores itself in the
 * static instance and calls native registration, so it must run before native code uses
 * getInstance.
 */
package com.netease.messiah;

import android.app.Activity;
import android.util.Log;

import com.netease.ntunisdk.base.OnExtendFuncListener;
import com.netease.ntunisdk.base.SdkMgr;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements OnExtendFuncListener {

    public static Video instance = null;
    private Activity m_activity = null;
    /**
     * Stays 0 until SetMaxVideoSize is called, so every non-empty file is rejected with error_code
     * 3 until then.
     */
    private long m_max_video_size = 0L;

    public Video(Activity p_activity) {
        this.m_activity = p_activity;
        instance = this;
        NativeRegisterClass();
    }

    public void initialize() {
    }

    public static Video getInstance() {
        Log.d("Messiah Video", "getInstance");
        if (instance == null)
            Log.d("Messiah Video", "instance is null");
        return instance;
    }

    /**
     * Base reply with error_code and state at -1 and an empty msg; callers overwrite only the keys
     * that apply.
     */
    JSONObject genOriginResJsonObject()
    {
        JSONObject res = new JSONObject();
        try {
            res.put("error_code", -1);
            res.put("state", -1);
            res.put("msg", "");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Empty input gives an empty string; otherwise error_code 4 for a missing path or non-file, 3
     * for a file over the limit, or state 1 with the path in msg. Malformed JSON returns the -1
     * base reply.
     */
    protected String getPath(String p_inMsg) {
        if (p_inMsg.isEmpty())
        {
            return "";
        }

        JSONObject res = genOriginResJsonObject();
        try {
            JSONObject inobj = new JSONObject(p_inMsg);
            // Undoes JSON-escaped slashes, turning "a\/b" into "a/b".
            String real_path =  inobj.getString("path").replace("\\/", "/");
            File file = new File(real_path);

            if(!file.exists() || !file.isFile())
            {
                res.put("error_code", 4);
                return res.toString();
            }

            long file_size = file.length();

            if(file_size > m_max_video_size)
            {
                res.put("error_code", 3);
                return res.toString();
            }

            res.put("state", 1);
            res.put("msg", real_path);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        return res.toString();
    }

    @Override
    public void onExtendFuncCall(String rlt) {
        String res = getPath(rlt);

        NativeOnExtendFunc(res);

        // Restores Channel as listener 1 after each result, so a later openVideo must register
        // this object again.
        SdkMgr.getInst().setExtendFuncListener(Channel.getInstance(), 1);
    }

    //打开视频选择
    public void openVideo() {
        SdkMgr.getInst().setExtendFuncListener(this, 1);
        SdkMgr.getInst().ntExtendFunc("{\"methodId\":\"photoLibraryResourceURL\", \"resourceType\":\"video\"}");
    }

    public void SetMaxVideoSize(int size) {
        this.m_max_video_size = size;
    }

    public static native void NativeRegisterClass();

    public static native void NativeOnExtendFunc(String rlt);
}
