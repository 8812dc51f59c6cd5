/*
 * Runs a sound-reactive lighting screen: it starts an audio recorder, draws each reported level on
 * a RecordView and, at most every 250 ms, turns the level into an RGB command sent through
 * SendMessage. initData sends the "100e" start command, fills the colour table, schedules the
 * recording and starts a one-second timer thread. That thread posts message 17 to the main-thread
 * handler, which formats the elapsed time. onDestroy reverses these steps: it clears pending
 * handler work, stops the recorder, unbinds the views, sends the "100e" stop value and ends the
 * timer thread.
 */
package com.bradavan.zhilide.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.AudioRecordTool;
import com.bradavan.zhilide.utils.AudioToolInterFace;
import com.bradavan.zhilide.utils.SendMessage;
import com.bradavan.zhilide.utils.SetFont;
import com.bradavan.zhilide.view.RecordView;

import java.util.ArrayList;

public class MusicActivity extends BaseActivity implements AudioToolInterFace{

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.recordView)
    RecordView recordView;
    @Bind(R.id.mTvTimeText)
    TextView mTvTimeText;
    //存储颜色的集合
    private ArrayList<int[]> colors = new ArrayList<>();
    
    /**
     * Colour chosen by the most recent throttled level, before brightness scaling.
     */
    private int[] rgb;
    private MusicActivity context;
    private AudioRecordTool audioRecordTool;
    /**
     * Time in milliseconds of the last colour command; starting at 0 means the first level is
     * always sent.
     */
    long time;
    /**
     * Read by the timer thread's loop; onDestroy sets it to false to end that loop.
     */
    private boolean isTimerRunning = true;
    private long elapsedSeconds = 0;
    private Thread timeThread ;


    @Override
    protected int getLayoutId() {
        // context is assigned here, and initView binds views through it, so getLayoutId has to run
        // before initView.
        context = this ;
        return R.layout.activity_music_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);

    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.music_shake);
        mTvBack.setVisibility(View.INVISIBLE);
        SetFont.setFontSing(mTvTimeText);
        // Sends "01" on command "100e"; onDestroy sends "00" on the same command.
        SendMessage.sendData("100e", "01");

        initMusic();
        initThread();

    }

    private void initThread() {
        timeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isTimerRunning){
                    try {
                        // Each pass sleeps one second, then posts 17 so the main thread redraws
                        // the clock. An interrupt from onDestroy only ends the sleep; the loop
                        // stops because isTimerRunning is already false.
                        Thread.sleep(1000);
                        elapsedSeconds++;
                        handler.sendEmptyMessage(17);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        timeThread.start();
    }

    /**
     * Created without a Looper argument while the activity is built, so messages are handled on
     * that thread, where the TextView can be updated.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 17:
                    StringBuilder time = new StringBuilder();
                    // Shows hh:mm:ss at an hour or more, otherwise mm:ss. For example, 3725 elapsed
                    // seconds give "01:02:05" and 75 give "01:15".
                    int hour = (int) elapsedSeconds/3600;
                    int minute = 0;
                    int second = 0;
                    if(hour!=0){
                        minute = (int) ((elapsedSeconds - (hour*3600))/60);
                        second = (int) (elapsedSeconds - (hour*3600) -(minute*60));
                        time.append((hour < 10 ? "0" + hour : "" + hour)+":") ;
                    }else {
                        minute = (int) elapsedSeconds / 60;
                        second = (int) (elapsedSeconds -(minute*60));
                    }
                    String mStr = minute < 10 ? "0" + minute : "" + minute;
                    String s = second < 10 ? "0" + second : "" + second;
                    time.append(mStr+":"+s);
                    // Guards against a message posted by the timer thread after onDestroy has
                    // cleared the queue and unbound the views.
                    if(mTvTimeText!=null)
                       mTvTimeText.setText(time.toString());
                    break;
            }
        }
    };

    private void initMusic() {

        colors.add(new int[]{0xff, 0x80, 0xff});
        colors.add(new int[]{0xff, 00, 0xff});
        colors.add(new int[]{0x80, 00, 0xff});
        colors.add(new int[]{00, 0x80, 0xff});
        colors.add(new int[]{00, 00, 0xff});
        colors.add(new int[]{00, 0xff, 0xff});
        colors.add(new int[]{0x9e, 0xff, 0xff});
        colors.add(new int[]{00, 0xff, 00});
        colors.add(new int[]{0xbe, 0xff, 00});
        colors.add(new int[]{0xff, 0xff, 00});
        colors.add(new int[]{0xff, 0x80, 00});
        colors.add(new int[]{0xff, 00, 00});

        // The activity registers itself as the listener, so the tool reports levels to
        // notifyVoiceDB and failures to notifyVoiceError.
        audioRecordTool = AudioRecordTool.getInstans();
        audioRecordTool.setAudioToolInterFace(this);

        // The start is posted through the handler 100 ms later, so removeCallbacksAndMessages in
        // onDestroy can still cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                audioRecordTool.startAudioRecord();
            }
        },100);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The meter is updated on every call, but the colour command is sent only when 250 ms or more
     * have passed since the last one.
     */
    @Override
    public void notifyVoiceDB(double db) {
        if(recordView!=null)
          recordView.setRectFHeight((int) (db));

        int light = 1;
        // Example: with db = 70, def = 25, which selects colour 11 {0xff, 0, 0} with light 28.
        // Scale is 28/65 ≈ 0.4308, so the bytes are 109, 0, 0 and 0.
        if ((System.currentTimeMillis() - time >= 250)){
            Log.e(Tag,"执行指令"+db);
               time = System.currentTimeMillis();

                // The level is offset by 45 and the fraction is truncated. Each band picks a
                // colour index and a brightness level; a quiet level (45 or less) takes the
                // first, dimmest band.
                int def = (int) (db - 45);
                if (def<=7){
                    rgb = colors.get(0);
                    light = 7;
                }else if (def>7 && def<=14){
                    rgb = colors.get(1);
                    light = 14;
                }else if (def>14 && def<=17){
                    rgb = colors.get(8);
                    light = 20;
                }else if (def>17 && def<=20){
                    rgb = colors.get(4);
                    light = 23;
                }else if (def>20 && def<=21){
                    rgb = colors.get(6);
                    light = 24;
                }else if (def>21 && def<=22){
                    rgb = colors.get(10);
                    light = 25;
                }else if (def>22 && def<=23){
                    rgb = colors.get(3);
                    light = 26;
                }else if (def>23 && def<=24){
                    rgb = colors.get(7);
                    light = 27;
                }else if (def>24 && def<=25){
                    rgb = colors.get(11);
                    light = 28;
                }else if (def>25 && def<=26){
                    rgb = colors.get(1);
                    light = 28;
                }else if (def>26 && def<=27){
                    rgb = colors.get(9);
                    light = 29;
                }else if (def>27 && def<=28){
                    rgb = colors.get(1);
                    light = 23;
                }else if (def>28 && def<=29){
                    rgb = colors.get(5);
                    light = 30;
                }else if (def>29 && def<=31){
                    rgb = colors.get(9);
                    light = 31;
                }else if (def>31 && def<=36){
                    rgb = colors.get(1);
                    light = 36;
                }else if (def>36 && def<=40){
                    rgb = colors.get(11);
                    light = 40;
                }else if (def>40 && def<=44){
                    rgb = colors.get(6);
                    light = 44;
                }else if (def>44 && def<=47){
                    rgb = colors.get(1);
                    light = 47;
                }else if (def>47 && def<=50){
                    rgb = colors.get(9);
                    light = 50;
                }else if (def>50 && def<=52){
                    rgb = colors.get(10);
                    light = 52;
                }else if (def>52 && def<=54){
                    rgb = colors.get(2);
                    light = 54;
                }else if (def>54 && def<=55){
                    rgb = colors.get(6);
                    light = 55;
                }else if (def>55 && def<=56){
                    rgb = colors.get(1);
                    light = 56;
                }
                else {
                    // Levels with def above 56 reuse the top band's colour and brightness.
                    rgb = colors.get(1);
                    light = 56;
                }
                // Brightness runs from 7 to 56 out of 65, so every channel is scaled down; 0xff at
                // light 56 becomes 219.
                float scale = light / 65.0f;
                byte[] data = {(byte) (rgb[0] * scale), (byte) (rgb[1] * scale), (byte) (rgb[2] * scale), (byte) (0x00)};
                String byte2Hex = Tools.bytesToHexString(data);
                // The hex string is built once and compared, but it is converted again for
                // sending.
                if (!byte2Hex.equals("00000000")) {
                    SendMessage.sendData("1006", Tools.bytesToHexString(data));
                }
        }

    }

    /**
     * Restarts recording after a failure: the old tool is stopped and dropped, then initMusic gets
     * the instance again, registers this activity and schedules a new start.
     */
    @Override
    public void notifyVoiceError() {
        // initMusic adds all twelve colours again, so the list is emptied first to keep indices 0
        // to 11 pointing at a single copy of the table.
        colors.clear();
        if(audioRecordTool!=null){
            audioRecordTool.stop();
            audioRecordTool = null;
        }
        initMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording start still queued from initMusic would otherwise run after the stop below.
        handler.removeCallbacksAndMessages(null);
        // audioRecordTool is set in initMusic during initData and reset whenever notifyVoiceError
        // runs initMusic again.
        audioRecordTool.stop();
        ButterKnife.unbind(context);
        SendMessage.sendData("100e", "00");
        isTimerRunning = false;
        if(timeThread!=null){
            timeThread.interrupt();
            timeThread = null;
        }
    }

    /**
     * Both ids close the screen through ScreenSwitch. The back view is hidden in initData, so on
     * this screen only cancel is visible to tap.
     */
    @OnClick({R.id.mTvCancel, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }
}
