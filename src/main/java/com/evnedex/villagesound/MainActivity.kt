/*
 * Main screen: on creation it asks for microphone and storage permissions if any is missing, then
 * gets the activity-scoped SignalViewModel and has it connect to the signal server.
 */
package com.evnedex.villagesound

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.evnedex.villagesound.viewmodel.SignalViewModel

class MainActivity : AppCompatActivity() {
    /**
     * All three are checked together and requested as one batch under request code 1, which
     * onRequestPermissionsResult matches.
     */
    var permissions = arrayOf(

        Manifest.permission.RECORD_AUDIO,//麦克风录音权限
        Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写权限
        Manifest.permission.READ_EXTERNAL_STORAGE//读写权限
    )
    lateinit var mViewModel: SignalViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        requestPermission()
        // The permission request is asynchronous, so linkSignalServer runs before the user answers
        // it; the model is reused across configuration changes, but this line runs on every
        // onCreate.
        mViewModel = ViewModelProviders.of(this)[SignalViewModel::class.java]
        mViewModel.linkSignalServer()

    }

    fun getWlanId() {
    }

    private fun requestPermission() {
        // Runtime grants exist only from API 23; below that nothing is asked. If at least one
        // permission is missing, the whole array is re-requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions.any { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
                requestPermissions(
                    permissions,
                    1
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty()) {
                val grantResult = grantResults[1]
            }
        }
    }
}
