/*
 * Tests that the server address saved on SwitchEnvironmentActivity is the one ApiClient then
 * calls. This is checked both for an address and port typed under the other option and for the
 * first listed row, and an empty address must be refused. setUp resets the AppDriver server and
 * signs PHONE in. save drives a fresh screen to store an address and port, and checkUser makes a
 * real call through ApiClient.getService() to see where it lands.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.SingleChoiceAdapter;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Switching the server environment (SwitchEnvironmentActivity, opened from AboutFbbActivity). */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnvironmentTest {

    private static final String PHONE = "13800000011";

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.signIn(PHONE);
    }

    /**
     * Binding port 0 gets a free port, and closing the socket leaves nothing listening there, so
     * the first call fails to connect. Saving also clears the local account. Pointing the address
     * at the AppDriver server's port makes the same call return result 0.
     */
    @Test
    public void savedCustomAddressIsTheOneApiClientUses() throws Exception {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        save("127.0.0.1", String.valueOf(deadPort));
        assertNull(AccountUtils.getAccount(RuntimeEnvironment.getApplication()));
        try {
            checkUser();
            throw new AssertionError("the call reached a server on the saved dead port");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }

        save("127.0.0.1", String.valueOf(AppDriver.server().port()));
        assertEquals(0, checkUser());
    }

    /** The test row's address is only compared, never called. */
    @Test
    public void savedTestRowIsTheServerApiClientUses() throws Exception {
        // Tapping row 0 and saving must make baseUrl map the given default URL to that row's
        // option value.
        SwitchEnvironmentActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        rows.getChildAt(0).performClick();
        click(activity, R.id.tv_toolbar_menu);
        // Reached by reflection and invoked with a null receiver, so baseUrl is a static method
        // taking one String.
        Method baseUrl = ApiClient.class.getDeclaredMethod("baseUrl", String.class);
        baseUrl.setAccessible(true);
        assertEquals(((SingleChoiceAdapter) rows.getAdapter()).getData().get(0).getOptionValue(),
                baseUrl.invoke(null, "http://www.app-server.example/"));
    }

    /**
     * With other chosen and an empty address, saving toasts input_ip_address and keeps the screen
     * open.
     */
    @Test
    public void otherWithEmptyAddressIsRefused() {
        SwitchEnvironmentActivity activity = open();
        click(activity, R.id.rl_other);
        ((EditText) activity.findViewById(R.id.et_ip_address)).setText("");
        click(activity, R.id.tv_toolbar_menu);
        assertEquals(activity.getString(R.string.input_ip_address), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    /**
     * Each call opens a new screen. The finishing check proves the save was accepted before the
     * caller makes any API call.
     */
    private void save(String address, String port) {
        SwitchEnvironmentActivity activity = open();
        click(activity, R.id.rl_other);
        ((EditText) activity.findViewById(R.id.et_ip_address)).setText(address);
        ((EditText) activity.findViewById(R.id.et_port)).setText(port);
        click(activity, R.id.tv_toolbar_menu);
        assertTrue(activity.isFinishing());
    }

    /** Taps a view, then lets the main looper run (ButterKnife re-arms its clicks on it). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle(0);
    }

    private SwitchEnvironmentActivity open() {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SwitchEnvironmentActivity.class));
    }

    /**
     * Returns the response's result field; the call blocks, so a network failure surfaces as an
     * exception here.
     */
    private int checkUser() {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", PHONE);
        return ApiClient.getService().checkUser(params).blockingFirst().getResult();
    }
}
