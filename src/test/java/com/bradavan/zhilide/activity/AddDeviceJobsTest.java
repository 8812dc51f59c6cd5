/*
 * Runs the add-device flows from the device list, one test per way of adding: the QR scanner
 * (including pause and resume), the typed IMEI and the cloud's refusals, the pairing-instruction
 * screens with the device_type each passes on, and Wi-Fi provisioning that either succeeds or
 * times out. The wifi helper puts fake connection info, DHCP gateway and an active network into
 * Robolectric's WifiManager and ConnectivityManager shadows, so the provisioning screens read an
 * SSID and a gateway address. Added devices are checked through DeviceListJobsTest.pull and row on
 * the MainActivity the test logged into.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.CheckBox;

import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import cn.bingoogolapple.qrcode.zxing.MyZXingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.simple.eventbus.EventBus;

import standin.StandIns;

/** J14 add a switch by QR code, J15 by IMEI, J16 the pairing instructions, J17 a Wi-Fi device on the network. */
public class AddDeviceJobsTest extends Jobs {

    @Test
    public void qrCodeAddsOneGangSwitch() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mTvAddDevice);
        Activity select = next(main);
        click(select, R.id.mRlOneLu);
        Intent request = shadowOf(select).getNextStartedActivity();
        // The scanner is built by hand from the recorded request, not through next(), so that the
        // test holds its controller and can pause and resume it.
        ActivityController<AddDeviceQrCodeActivity> scanner = Robolectric.buildActivity(AddDeviceQrCodeActivity.class, request).setup();
        // in the background the camera is off; back in front it scans again
        scanner.pause();
        assertFalse(MyZXingView.scan("860000000000003"));
        Activity qr = scanner.resume().get();
        assertTrue(MyZXingView.scan("860000000000003"));
        toast(R.string.success);
        assertTrue(qr.isFinishing());
        // Only the result code is passed back, with no data intent. That is enough for the select
        // screen to finish.
        shadowOf(select).receiveResult(request, shadowOf(qr).getResultCode(), null);
        assertTrue(select.isFinishing());
        DeviceListJobsTest.pull(main);
        // The expected row name ends with the IMEI's last four digits: 860000000000003 gives
        // "0003".
        DeviceListJobsTest.row(main, "One Channel Control 0003");
    }

    @Test
    public void imeiAddsTwoGangSwitch() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mBtAddDevice);
        Activity select = next(main);
        click(select, R.id.mRlTwoLu);
        Activity qr = next(select);
        // From the QR screen, tv_enter_serial_number leads to typing the IMEI instead.
        click(qr, R.id.tv_enter_serial_number);
        Activity imei = next(qr);
        type(imei, R.id.mEtImei, "860000000000004");
        click(imei, R.id.mBtBind);
        toast(R.string.success);
        // A successful bind sets RESULT_OK, which is what the opener of the IMEI screen receives.
        assertEquals(Activity.RESULT_OK, shadowOf(imei).getResultCode());
        DeviceListJobsTest.pull(main);
        DeviceListJobsTest.row(main, "Two Channel Control 0004");
    }

    /** IMEI checks, then the cloud's refusals: no such device, another's device (review), applied twice. */
    @Test
    public void imeiChecksAndBindRefusals() throws Exception {
        String phone = "13922223333";
        // A freshly registered account binds here, so a device already held by another account
        // comes back as awaiting review.
        registerAccount(phone, "secret2");
        login(phone, "secret2");
        Bundle extras = new Bundle();
        // The same extras open every IMEI and QR screen in this test.
        extras.putInt("device_type", 2495);
        Activity imei = start(AddDeviceInputImeiActivity.class, extras);
        click(imei, R.id.mBtBind);
        toast(R.string.input_imei);
        // 14 digits get imei_length_error and the screen stays open. The 15-digit IMEIs below pass
        // the check and reach the cloud.
        type(imei, R.id.mEtImei, "86000000000000");
        click(imei, R.id.mBtBind);
        toast(R.string.imei_length_error);
        assertFalse(imei.isFinishing());
        // The same IMEI is sent twice: the first request is queued for review and the second is
        // refused as already applied. Every cloud refusal finishes the screen.
        String[] imeis = {"869999999999999", "860000000000001", "860000000000001"};
        int[] toasts = {R.string.device_non_exists, R.string.waiting_review, R.string.have_been_applied};
        for (int i = 0; i < imeis.length; i++) {
            imei = start(AddDeviceInputImeiActivity.class, extras);
            type(imei, R.id.mEtImei, imeis[i]);
            click(imei, R.id.mBtBind);
            toast(toasts[i]);
            assertTrue(imei.isFinishing());
        }
        start(AddDeviceQrCodeActivity.class, extras);
        // The scan itself accepts "12345", and the cloud then answers that the device does not
        // exist.
        assertTrue(MyZXingView.scan("12345"));
        toast(R.string.device_non_exists);
    }

    /** Each Wi-Fi row of the add-device screen leads to its instructions, their second page and AddDeviceActivity with its device type. */
    @Test
    public void pairingInstructions() throws Exception {
        Activity select = addDevice(login(StandIns.ACCOUNT, StandIns.PASSWORD));
        int[] rows = {R.id.mRlSwitch, R.id.mRlXiangxun, R.id.mRlBread, R.id.mRlLight};
        // The extra slot holds AddDeviceTipOtherActivity, which is started directly because no row
        // opens it.
        Activity[] tips = new Activity[rows.length + 1];
        for (int i = 0; i < rows.length; i++) {
            click(select, rows[i]);
            tips[i] = next(select);
        }
        Bundle extras = new Bundle();
        extras.putInt("device_type", 4);
        tips[rows.length] = start(AddDeviceTipOtherActivity.class, extras); // no row opens it
        Class<?>[] seconds = {AddDeviceTip2Activity.class, AddDeviceTip2Activity.class, AddDeviceTip2Activity.class,
                AddDeviceLightTip2Activity.class, AddDeviceTip2OtherActivity.class};
        // Matched to tips by index: switch 4, aroma 7, bread 8, light 2, and the directly started
        // screen 4, from its extras.
        int[] types = {4, 7, 8, 2, 4};
        for (int i = 0; i < tips.length; i++) {
            Activity tip = tips[i];
            // Adding stays disabled until the mCbShan box is ticked.
            assertFalse(tip.findViewById(R.id.mRlAddDevice).isEnabled());
            click(tip, R.id.mTvOnlineTip);
            // The second instruction page opens over the tip, and the loop goes on with the tip
            // itself.
            assertEquals(seconds[i], next(tip).getClass());
            click(tip, R.id.mCbShan);
            assertTrue(((CheckBox) tip.findViewById(R.id.mCbShan)).isChecked());
            assertTrue(tip.findViewById(R.id.mRlAddDevice).isEnabled());
            click(tip, R.id.mRlAddDevice);
            Activity add = next(tip);
            assertEquals(types[i], add.getIntent().getIntExtra("device_type", 0));
        }
        click(select, R.id.mRlWeight);
        Activity weight = next(select);
        click(weight, R.id.mRlAddDevice);
        // The weight row's screen has no tick box to pass, and it passes device type 3.
        assertEquals(3, next(weight).getIntent().getIntExtra("device_type", 0));
        // Posting to the "finish_activity" tag is expected to close both the weight screen and the
        // select screen.
        EventBus.getDefault().post(1, "finish_activity");
        assertTrue(weight.isFinishing());
        assertTrue(select.isFinishing());
    }

    /** A lamp in AP mode joins the Wi-Fi, is bound, and shows in the list. */
    @Test
    public void lampProvisionedAndBound() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        wifi("HomeNet", 0x0100007f);
        DtCloudManager.setServiceIp("127.0.0.1"); // a cloud known by its address, under 16 bytes
        Activity select = addDevice(main);
        click(select, R.id.mRlLight);
        Activity tip = next(select);
        click(tip, R.id.mCbShan);
        click(tip, R.id.mRlAddDevice);
        Activity add = next(tip);
        assertEquals("HomeNet", text(add, R.id.mTvWifiName));
        type(add, R.id.mEtPassword, "wifi-pass-9");
        click(add, R.id.mBtNext);
        Activity online = next(add);
        toast(R.string.bind_succ);
        assertTrue(online.isFinishing());
        assertTrue(tip.isFinishing());
        // A successful bind is expected to close the whole chain of online, tip and select
        // screens.
        assertTrue(select.isFinishing());
        DeviceListJobsTest.pull(main);
        DeviceListJobsTest.row(main, string(R.string.smart_light));
    }

    /** No device answers on the gateway: after 50 s the failure screen, and from it AddDeviceActivity again. */
    @Test
    public void provisioningTimesOut() throws Exception {
        Activity select = addDevice(login(StandIns.ACCOUNT, StandIns.PASSWORD));
        wifi("OtherNet", 0x0900007f);
        click(select, R.id.mRlXiangxun);
        Activity tip = next(select);
        click(tip, R.id.mCbShan);
        click(tip, R.id.mRlAddDevice);
        Activity add = next(tip);
        type(add, R.id.mEtPassword, "wifi-pass-7");
        click(add, R.id.mBtNext);
        Activity online = next(add);
        // This moves the main looper's clock 51 s forward, one second past the 50 s limit, so the
        // failure screen is launched.
        ShadowLooper.idleMainLooper(51, java.util.concurrent.TimeUnit.SECONDS);
        Activity fail = next(online);
        assertTrue(fail instanceof DeviceOnLineFailActivity);
        click(fail, R.id.mBtConnect);
        Activity again = next(fail);
        assertTrue(again instanceof AddDeviceActivity);
        assertEquals(7, again.getIntent().getIntExtra("device_type", 0));
        // Trying again keeps the aroma row's device type 7 and the Wi-Fi password that was typed.
        assertEquals("wifi-pass-7", text(again, R.id.mEtPassword));
    }

    // ---- helpers

    /** The add-device screen, opened from the device list. */
    private static Activity addDevice(Activity main) throws Exception {
        click(main, R.id.mTvAddDevice);
        return next(main);
    }

    /** The phone is on the Wi-Fi ssid, whose gateway (a device in AP mode) has that address (int, low byte first). */
    private static void wifi(String ssid, int gateway) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The SSID goes into the connection info and the gateway into the DHCP info. These are the
        // two values the provisioning screen is expected to read.
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = gateway;
        shadowOf(wm).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a connected Wi-Fi network, so the app sees the phone
        // as online on Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
