/*
 * Login screen that sends credentials to the signal server and acts on its replies. onCreate
 * starts PushService and observes SignalViewModel's message LiveData. It also restores saved
 * fields with readData, wires buttons in init, and shows a privacy dialog until it has been
 * accepted. The login button validates input, points SignalManager at the chosen address and port,
 * and then calls userLogin. The reply returns through the observer to loginResult, which saves or
 * blanks stored fields and opens MainActivity on success. userName, passWord, address and port are
 * shared by the button handler, the address dialog and savePassWord.
 */
package com.evnedex.villagesound.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.fastjson.JSON
import com.evnedex.villagesound.App
import com.evnedex.villagesound.MainActivity
import com.evnedex.villagesound.PushService
import com.evnedex.villagesound.R
import com.evnedex.villagesound.netty.SignalManager
import com.evnedex.villagesound.netty.SignalMessageEvent
import com.evnedex.villagesound.service.bean.LoginRegResult
import com.evnedex.villagesound.service.bean.Operate
import com.evnedex.villagesound.ui.dialog.AdressDialog
import com.evnedex.villagesound.ui.dialog.PrivacyDialog
import com.evnedex.villagesound.utils.ResUtil
import com.evnedex.villagesound.utils.SPUtils
import com.evnedex.villagesound.utils.Utils
import com.evnedex.villagesound.viewmodel.SignalViewModel
import com.google.android.material.snackbar.Snackbar
import com.socks.library.KLog

class LoginActivity : AppCompatActivity() {
    private lateinit var mSignalViewModel: SignalViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startService(Intent(this@LoginActivity, PushService::class.java))

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = resources.getColor(R.color.toolbarColor)
        setContentView(R.layout.activity_login)

        mSignalViewModel = ViewModelProviders.of(this)[SignalViewModel::class.java]
        // The observer follows this activity's lifecycle. Messages with a null operate, or any
        // operate other than login or registration, are ignored; both handled cases parse data as
        // LoginRegResult.
        mSignalViewModel.getSignalMessageEventLiveData().observe(this,
            Observer<SignalMessageEvent> { signalMessage: SignalMessageEvent ->
                Log.e("signalMessage", "${signalMessage.operate}")
                if (signalMessage.operate != null) {
                    when (signalMessage.operate) {
                        Operate.user_login -> {

                            loginResult(
                                JSON.parseObject(
                                    signalMessage.data,
                                    LoginRegResult::class.java
                                )
                            )
                        }
                        Operate.user_registration -> {
                            registerResult(
                                JSON.parseObject(
                                    signalMessage.data,
                                    LoginRegResult::class.java
                                )
                            )
                        }
                        else -> {
                        }
                    }
                }
            })

        // The save option is kept as the view's selected state, on by default; savePassWord reads
        // it only after a successful login.
        findViewById<TextView>(R.id.ck_save).isSelected = true
        findViewById<TextView>(R.id.ck_save).setOnClickListener {
            findViewById<TextView>(R.id.ck_save).isSelected =
                !findViewById<TextView>(R.id.ck_save).isSelected
        }

        readData()
        init()
        KLog.e("onCreate", "onCreate")
        // The dialog appears while "first" is not stored as true; agreeing stores it so later
        // launches skip it, and declining finishes this activity.
        if (!SPUtils.getInstance().getBoolean("first")){
            val dialog = PrivacyDialog(this@LoginActivity)
            dialog.setOnDialogClick(object : PrivacyDialog.onDialogClick {
                override fun onAgree() {
                    SPUtils.getInstance().put("first",true)
                    dialog.dismiss()
                }

                override fun onNoAgree() {
                   dialog.dismiss()
                    finish()
                }
            })
            dialog.showPopupWindow()

        }
    }

    private fun registerResult(loginRegResult: LoginRegResult) {
    }

    private fun loginResult(loginRegResult: LoginRegResult) {

        // On success the current fields are saved or blanked, the server-returned id is stored,
        // MainActivity starts, and this screen finishes so Back does not return to it. On failure
        // ResUtil turns the result code into a message.
        Toast.makeText(
            this, "登录" + if (loginRegResult.isResult) "成功" else "失败",
            Toast.LENGTH_SHORT
        ).show()
        if (loginRegResult.isResult) {
            savePassWord(userName, passWord)
            App.setId(loginRegResult.id)
            val intent = Intent()
            intent.setClass(
                this@LoginActivity,
                MainActivity::class.java
            )
            startActivity(intent)
            finish()
        } else {
            Utils.toast(this@LoginActivity,ResUtil.getRegOrLoginStr(loginRegResult.code))

        }
    }
    /**
     * Captured from the edit texts only when the login button is pressed; loginResult later saves
     * these captured values.
     */
    private var userName = ""
    private var passWord = ""
    /**
     * Address and port have no edit text: they come from stored preferences or from the address
     * dialog.
     */
    var address = ""
    var port = ""
    fun init() {
        findViewById<Button>(R.id.bt_login).setOnClickListener { view: View ->

            passWord = findViewById<EditText>(R.id.et_pw).text.toString()
            userName = findViewById<EditText>(R.id.et_username).text.toString()
            if (userName.isBlank() && passWord.isBlank()&&address.isBlank()) {
                Snackbar.make(view, "所填项不可为空！", Snackbar.LENGTH_SHORT).show()
            }else if (address.isBlank()){
                Snackbar.make(view, "地址不可为空！", Snackbar.LENGTH_SHORT).show()
            }else if (port.isBlank()){
                Snackbar.make(view, "端口不可为空！", Snackbar.LENGTH_SHORT).show()
            }else if (userName.isBlank() || passWord.isBlank()){
                Snackbar.make(view, "所填项不可为空！", Snackbar.LENGTH_SHORT).show()
            }
            else {
                // The remote target is set first, then the login request goes out through the view
                // model.
                SignalManager.getInstance().setRemoteAddress(address,port.toInt())
                mSignalViewModel.userLogin(userName, passWord)
            }
        }
        findViewById<TextView>(R.id.tv_address).setOnClickListener {
            // Quick repeated taps are dropped so that only one address dialog opens.
            if (Utils.isFastDoubleClick()){
                return@setOnClickListener
            }


            val dialog = AdressDialog(this@LoginActivity, address, port)
            dialog.setOnDialogClick(object : AdressDialog.onDialogClick {
                // A null value keeps the previous address or port. New values stay in memory only,
                // until a successful login saves them.
                override fun onAdress(newAddress: String?, newPort: String?) {
                    if (newAddress != null) {
                        address = newAddress
                    }
                    if (newPort != null) {
                        port = newPort
                    }
                    dialog.dismiss()
                }
            })
            dialog.showPopupWindow()
        }

        findViewById<TextView>(R.id.bt_register).setOnClickListener {
            val intent = Intent(this@LoginActivity, RegisterActivity::class.java);
            startActivity(intent)
        }


    }

    private fun readData() {
        // Each field is restored only if its key exists. After a login with saving off, the keys
        // hold empty strings, so the fields come back blank.
        if (SPUtils.getInstance().contains("userName")) {
            findViewById<EditText>(R.id.et_username).setText(SPUtils.getInstance().getString("userName"))
        }
        if (SPUtils.getInstance().contains("passWord")) {
            findViewById<EditText>(R.id.et_pw).setText(SPUtils.getInstance().getString("passWord"))
        }
        if (SPUtils.getInstance().contains("address")) {
            address = SPUtils.getInstance().getString("address", address)
        }
        if (SPUtils.getInstance().contains("port")) {
            port = SPUtils.getInstance().getString("port")
        }
    }

    private fun savePassWord(username: String, passWord: String) {
        // With the save option off, all four keys are overwritten with empty strings rather than
        // removed.
        if (findViewById<TextView>(R.id.ck_save).isSelected) {
            SPUtils.getInstance().put("address", address)
            SPUtils.getInstance().put("port", port)
            SPUtils.getInstance().put("userName", username)
            SPUtils.getInstance().put("passWord", passWord)

        } else {
            SPUtils.getInstance().put("address", "")
            SPUtils.getInstance().put("port", "")
            SPUtils.getInstance().put("userName", "")
            SPUtils.getInstance().put("passWord", "")

        }
    }

    /**
     * A new intent is only logged; the screen and its fields are left as they are.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        KLog.e("onNewIntent","收到重新登录")

    }

}
