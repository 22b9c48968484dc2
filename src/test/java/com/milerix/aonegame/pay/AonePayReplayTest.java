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
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        AoneProductManager.saveRecord(app, "p1", "", "googleplay", "cp-saved", receipt);
        AoneProductManager.saveRecord(app, "p2", "", "googleplay", "cp-saved2", "{\"purchase\":{\"productId\":\"p2\"}}");
        initedGame();
        await(() -> AoneProductManager.loadAllRecords(app).isEmpty());
        // each record is committed once per saved receipt; the server credits a receipt once
        assertEquals(2, server().getOrders().size());
        AoneServer.Order o = order("cp-saved");
        assertEquals(receipt, o.receipt);
        assertEquals("10001", o.channelUserId);

        // against fake pay: the order reached the server, its receipt did not; the game starts
        // again, and the receipt's answer needs the products that only the channel config brings
        setStatic(AoneAonesdkManager.class, "sAgainstFakePay", true);
        setStatic(AoneGame.class, "mInited", false);
        ReflectionHelpers.<Map<?, ?>>getStaticField(AoneProductManager.class, "mProductMaps").clear(); // a new process
        String receipt2 = "{\"purchase\":{\"productId\":\"p1\",\"token\":\"t2\"}}";
        AoneProductManager.saveRecord(app, "p1", o.payNo, "googleplay", "cp-saved", receipt2);
        initedGame();
        await(() -> receipt2.equals(o.receipt) && AoneProductManager.loadAllRecords(app).isEmpty());
        assertEquals(2, server().getOrders().size());
    }
}
