/*
 * Drives the pay paths by tapping the launched phone, then checks the game's statics, the labels
 * shown and the lines logged under the SFCommonSDK and TalkingData tags. An order placed without
 * calling SFCommonSDKInterface.approveNextPay() first is logged unpaid and credits nothing, so a
 * test can tap once to see the unpaid order and again after approving to see the credit.
 * payments() and stats() read every entry of the run, so tests note their sizes before acting and
 * look only past them.
 */
package com.jalnetor.testGame1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnetor.pay.yijie.YJPayListener;
import com.jalnetor.testGame1.pay.PayHandler;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;

import host.Phone;

import org.junit.Test;

import java.util.Arrays;

/** Jobs 11 to 15 and 21: help, shop, the orders and their results, from the phone start. */
public class PayJobsTest extends PhoneTest {

    @Test
    public void helpShowsTheRulesTheUserIdAndThePhoneNumber() {
        tap(HELP);
        assertTrue(Phone.labels().contains("到目标即可通关。"));
        assertTrue(testGame1.s_game.yijieUserId > 0);
        assertTrue(Phone.labels().contains("用户id:" + testGame1.s_game.yijieUserId));
        assertTrue(Phone.labels().contains("客服电话：4001234567"));
        phone.tap(353, 712); // close
        // Closing hands input back to the start screen's stage, which is how the test knows the
        // help dialog is gone.
        assertTrue(startScreen().baseStage == com.badlogic.gdx.Gdx.input.getInputProcessor());
    }

    @Test
    public void shopListsFivePacksAndAPaidOrderBringsItsGems() {
        tap(SHOP);
        assertTrue(Phone.labels().containsAll(Arrays.asList("￥:2元", "￥:8元", "￥:12元", "￥:16元", "￥:20元")));
        assertTrue(stats().contains("onEvent op_openStore {hasGems=0~20}"));
        // Counted before the tap because payments() already holds the gift's order placed during
        // launch, so the new order sits at index orders.
        int orders = payments().size();
        phone.tap(355, 484); // buy the second pack
        // One more frame lets what the order posted run before the checks.
        phone.frame();
        assertEquals("pay 1 unpaid", payments().get(orders));
        assertEquals(0, GameUtil.gems);
        assertTrue(Phone.labels().contains("持有:     0个"));

        SFCommonSDKInterface.approveNextPay();
        phone.tap(355, 484);
        phone.frame();
        // The second pack, at 8 yuan, gives 40 gems, the same goods, price and amount the charge
        // request logs as gems_20, 8.0 CNY and 40.0.
        assertEquals(40, GameUtil.gems);
        assertTrue(GameUtil.isPaid);
        assertTrue(Phone.labels().contains("持有:     40个"));
        // The last charge request; its second word is the order id, which onChargeSuccess must
        // name.
        String request = stats().stream().filter(s -> s.startsWith("onChargeRequest")).reduce((a, b) -> b).get();
        assertTrue(request, request.endsWith(" gems_20 8.0 CNY 40.0 testPay"));
        assertTrue(stats().contains("onChargeSuccess " + request.split(" ")[1]));
        assertTrue(stats().contains("onEvent Pay_Ret_Success {chxxl_test_goodsName=gems_20, chxxl_test_totalMoney=8.0}"));
    }

    @Test
    public void plusOnTheGameScreenOrdersGems() {
        tap(START);
        int orders = payments().size();
        tap(ADD);
        assertEquals("pay 1 unpaid", payments().get(orders));
    }


    @Test
    public void aPaidPassOrderPassesTheLevel() {
        // With one pair left, one tap clears it and leaves a dead end, which brings the pass
        // order, pay code 7.
        layBoard(ONE_PAIR);
        SFCommonSDKInterface.approveNextPay();
        tapStar(0, 0);
        // Frames run until the level moves on, since clearing the pair and answering the order
        // take more than one frame.
        assertTrue(phone.waitUntil(() -> GameUtil.curLevel == 2, 5));
        assertTrue(payments().get(payments().size() - 1).startsWith("pay 7"));
        assertEquals(0, GameUtil.gems);
        assertTrue(testGame1.s_game.curScreen instanceof GameScreen);
    }

    @Test
    public void anUnpaidPassOrderResetsTheRun() {
        // Level 2 is set first so that the drop back to level 1 below shows the reset.
        GameUtil.curLevel = 2;
        layBoard(ONE_PAIR);
        tapStar(0, 0);
        assertTrue(phone.waitUntil(() -> testGame1.s_game.curScreen instanceof StartScreen, 5));
        assertEquals("pay 7 unpaid", payments().get(payments().size() - 1));
        assertEquals(1, GameUtil.curLevel);
        assertFalse(GameUtil.isPaid);
    }

    @Test
    public void payExitRunsThroughTheBillingStandIn() {
        ((YJPayListener) phone.activity.payListener).exit();
        assertTrue(logged("SFCommonSDK", "onExit"));
    }

    @Test
    public void unknownGoodsPlaceNoOrderAndAResultWithNoOrderCreditsNothing() {
        int orders = payments().size();
        int requests = stats().size();
        // Unknown goods must place no order and send no charge request, so both logs keep their
        // sizes.
        PayHandler.orderRequest("no_such_goods", 10);
        assertEquals(orders, payments().size());
        assertEquals(requests, stats().size());
        // A paid result with no order pending must leave gems and isPaid untouched.
        PayHandler.payResult(true);
        assertEquals(0, GameUtil.gems);
        assertFalse(GameUtil.isPaid);
    }
}
