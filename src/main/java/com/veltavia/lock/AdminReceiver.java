package com.veltavia.lock;

import android.app.admin.DeviceAdminReceiver;

//设备管理器
public class AdminReceiver extends DeviceAdminReceiver {
    }
