/*
 * Lists remote devices of one category, chosen by an integer passed in the launch intent. start()
 * puts the code into the extras under "type", and onCreate colours the status bar. It then reads
 * the code back in initParms before initView, which needs the field. initView wires the back
 * button, attaches ControllerAdapter to a vertical list and picks the title and DAO query for that
 * code.
 */
package com.evnedex.villagesound.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnedex.villagesound.R
import com.evnedex.villagesound.database.AppDatabase

class StatusDetailActivity:AppCompatActivity() {

    companion object {
         /**
          * Launch helper; type selects the list in initView: 0 all devices, 1 online, 2 offline, 3
          * pushing.
          */
         fun start(context: Context,type: Int) {
            val starter = Intent(context, StatusDetailActivity::class.java)
             val bundle = Bundle()
            bundle.putInt("type",type)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }

    var type =0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // Without clearing translucency and enabling system-bar drawing, the statusBarColor set
        // below would not take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = resources.getColor(R.color.toolbarColor)
        initParms()
        initView()
    }

   private fun initParms() {
        // A missing extras bundle falls back to 0, so the all-devices list is shown.
        type = intent.extras?.getInt("type") ?: 0
    }
    private val controllerAdapter: ControllerAdapter = ControllerAdapter()

    private  fun initView() {
        findViewById<View>(R.id.toolbar).findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
       findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = controllerAdapter
        // Any value outside 0–3 matches no branch: the layout's title stays and the adapter gets
        // no list.
        when(type){
            0 ->{
                findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text ="设备总数"
                // Each list is read from the database once, when the screen opens; nothing in this
                // class refreshes it afterwards.
                controllerAdapter.setList(AppDatabase.getInstance(this).deviceInfoDao().allRemoteDevice)
            }
            1 ->{
                findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text ="在线设备总数"
                controllerAdapter.setList(AppDatabase.getInstance(this).deviceInfoDao().onLineRemoteDevice)
            }
            2 ->{
                findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text ="离线设备总数"
                controllerAdapter.setList(AppDatabase.getInstance(this).deviceInfoDao().offRemoteDevice)
            }
            3 ->{
                findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text ="推流设备总数"
                controllerAdapter.setList(AppDatabase.getInstance(this).deviceInfoDao().pushRemoteDevice)
            }
        }
    }
}
