/*
 * Robolectric tests of renderer discovery and choice. The first goes from the splash screen to the
 * home screen with consent stored, takes the renderer out of the registry, opens the device popup
 * from the home label, waits for the search to find the renderer again, taps it, and checks the
 * toast, the home label and that the popup's refresh row is gone. The second drives a separate
 * registry with two DlanDeviceListener instances: it checks that only the AVTransport device
 * enters DeviceManager's list, that its arrival and its removal each give one DeviceEvent, that
 * removal clears the current device, and that play on a device without AVTransport fails at once
 * with SERVICE_IS_NULL.
 */
package com.solbetro.develop.app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static dev.zx.com.supermovie.Views.await;
import static dev.zx.com.supermovie.Views.find;
import static dev.zx.com.supermovie.Views.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.solbetro.develop.app.cast.callback.ControlCallback;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.listener.DlanDeviceListener;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.event.DeviceEvent;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.registry.Registry;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dev.zx.com.supermovie.MainActivity;
import dev.zx.com.supermovie.SplashActivity;
import standin.MediaRenderer;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {

    /**
     * Counts DeviceEvent posts while the test is registered with EventBus.
     */
    private int deviceEvents;

    @Subscribe
    public void onDevice(DeviceEvent event) {
        deviceEvents++;
    }

    @Test
    public void homeLabelPicksTheRendererFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored so that the splash screen starts MainActivity instead of the consent
        // screen.
        SharePreferencesUtil.setBooleanSharePreferences(app, VConstants.AGREE_KEY, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // DeviceManager is a shared singleton; clearing it puts the home label in its
        // not-connected state whatever an earlier test chose.
        DeviceManager.getInstance().setCurrClingDevice(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The home screen is built from the very intent the splash screen started, so the consent
        // routing is part of the test.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // not found yet, as on a first start: the popup opens empty and lists it when the search finds it
        ClingManager.getInstance().getRegistry().removeDevice(MediaRenderer.get().getDevice());
        tap(home, "未连接设备，点击连接");
        String name = MediaRenderer.get().getFriendlyName();
        // await polls until the renderer's friendly name shows up in the window, that is, once the
        // search has found the renderer again.
        assertTrue(await(() -> find(home.getWindow().getDecorView(), name) != null));
        tap(home, name);
        // The toast is a fixed prefix followed by the friendly name.
        assertEquals("选择了设备 " + name, ShadowToast.getTextOfLatestToast());
        assertEquals(name, ((TextView) home.findViewById(dev.zx.com.supermovie.R.id.state_text)).getText().toString());
        // The refresh row belongs to the popup, so not finding it shows that the popup closed
        // after the choice.
        assertNull(find(home.getWindow().getDecorView(), "刷新"));
    }

    @Test
    public void listenerKeepsRenderersOnly() {
        EventBus.getDefault().register(this);
        // A new Registry, not ClingManager's, so only the two devices added here are seen;
        // DeviceManager is still the shared singleton.
        Registry registry = new Registry();
        // Two listeners on one registry: the single event asserted below shows that a renderer is
        // neither listed nor announced twice.
        registry.addListener(new DlanDeviceListener());
        registry.addListener(new DlanDeviceListener());
        Device tv = new Device(new DeviceDetails("TV"), new Service("AVTransport", inv -> { }));
        Device nas = new Device(new DeviceDetails("NAS"), new Service("ContentDirectory", inv -> { }));
        registry.addDevice(tv);
        registry.addDevice(nas);
        DeviceManager manager = DeviceManager.getInstance();
        // contains relies on ClingDevice equality; a new wrapper of the same device matches the
        // stored one.
        assertTrue(manager.getClingDeviceList().contains(new ClingDevice(tv)));
        assertFalse(manager.getClingDeviceList().contains(new ClingDevice(nas)));
        // One event, for the TV only: the NAS has no AVTransport service and is neither listed nor
        // announced.
        assertEquals(1, deviceEvents);

        manager.setCurrClingDevice(new ClingDevice(tv));
        // Removing the current device from the registry also clears DeviceManager's choice and
        // posts the second event.
        registry.removeDevice(tv);
        assertFalse(manager.getClingDeviceList().contains(new ClingDevice(tv)));
        assertNull(manager.getCurrClingDevice());
        assertEquals(2, deviceEvents);
        EventBus.getDefault().unregister(this);

        // a device that cannot play is refused at once
        manager.setCurrClingDevice(new ClingDevice(nas));
        // An array, so the anonymous callback can write the error code.
        int[] code = {0};
        ClingManager.getInstance().play(new ControlCallback() {
            public void onSuccess() { }
            public void onError(int c, String msg) { code[0] = c; }
        });
        // Checked right after play returns, which shows that a device without AVTransport is
        // refused before any network call, through onError.
        assertEquals(VError.SERVICE_IS_NULL, code[0]);
    }
}
