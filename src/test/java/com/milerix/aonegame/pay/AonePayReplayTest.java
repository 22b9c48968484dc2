package com.milerix.aonegame.pay;

import static com.milerix.aonegame.AoneTestSupport.await;
import static com.milerix.aonegame.AoneTestSupport.initedGame;
import static com.milerix.aonegame.AoneTestSupport.server;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneProductManager;
import com.milerix.aonegame.server.AoneServer;
import com.milerix.plugin.AoneAonesdkManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paid orders whose commit never reached the server are committed again by the next AoneGame.init. */
@RunWith(RobolectricTestRunner.class)
public class AonePayReplayTest {

    private static AoneServer.Order order(String cpExt) {
        for (AoneServer.Order o : server().getOrders()) {
            if (cpExt.equals(o.cpExt)) {
                return o;
            }
        }
        return null;
    }

    private static void setStatic(Class<?> c, String name, boolean value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.setBoolean(null, value);
    }

    @Test
    public void uncommittedOrderAndReceiptAreCommittedAtInit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AoneGame.setUserId("10001");   // the player who paid in an earlier run of the game
        String receipt = "{\"purchase\":{\"productId\":\"p1\"}}";
        AoneProductManager.saveRecord(app, "p1", "", "aonepay", "cp-saved", receipt);
        initedGame();
        await(() -> order("cp-saved") != null && AoneProductManager.loadAllRecords(app).isEmpty());
        AoneServer.Order o = order("cp-saved");
        assertEquals(receipt, o.receipt);
        assertEquals("10001", o.channelUserId);

        // against fake pay: the order reached the server, its receipt did not; the game starts again
        setStatic(AoneAonesdkManager.class, "sAgainstFakePay", true);
        setStatic(AoneGame.class, "mInited", false);
        String receipt2 = "{\"purchase\":{\"productId\":\"p1\",\"token\":\"t2\"}}";
        AoneProductManager.saveRecord(app, "p1", o.payNo, "aonepay", "cp-saved", receipt2);
        initedGame();
        await(() -> receipt2.equals(o.receipt) && AoneProductManager.loadAllRecords(app).isEmpty());
    }
}
