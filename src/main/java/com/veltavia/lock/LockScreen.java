/*
 * If AdminReceiver is an active device admin, locks the device at once; otherwise it opens the
 * system prompt to enable it, with the locknote string as the explanation. Either way the activity
 * finishes right away and shows no screen of its own.
 */
package com.veltavia.lock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LockScreen extends Activity
{
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        devicePolicyManager = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, AdminReceiver.class);
        if(!devicePolicyManager.isAdminActive(adminComponent))
        {

            requestAdmin();
        }
        else
        {
            devicePolicyManager.lockNow();
        }
        finish();
    }
    
    public void requestAdmin()
    {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.locknote));
        // Request code 1 is not handled here, because the activity finishes right after starting
        // the prompt.
        startActivityForResult(intent, 1);
    }
}
