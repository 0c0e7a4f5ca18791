/*
 * Drives the paid-city flow end to end under Robolectric: tapping a destination row, the purchase
 * and progress dialogs, the alerts that name a failure, and restoring purchases from the settings.
 * It also checks Purchases' refusal rules and the price, buy and restore listeners directly.
 * BillingHelper keeps a static store, emptied around each test and filled with addProduct or
 * addPurchase before the step that queries it. TestData serves a per-test copy of the API data,
 * AppHost starts the app and settles its looper, and each outcome is read back through the city
 * table and the front activity's fragment tags. The static helpers row, item and city are public
 * so other tests can use them.
 */
package com.seldatra.netg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.frames.destination.DestinationAdapter;
import com.seldatra.netg.frames.location.LocationActivity;
import com.seldatra.netg.host.AppHost;
import com.seldatra.netg.map.City;
import com.seldatra.netg.purchase_util.BillingHelper;
import com.seldatra.netg.purchase_util.BillingResult;
import com.seldatra.netg.purchase_util.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    /**
     * The rule copies the API data and starts its server before each test; a new AppHost comes
     * with each test instance.
     */
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();

    /**
     * Runs both before and after each test because the store is static, so products or purchases
     * added by one test would otherwise carry into the next.
     */
    @Before
    @After
    public void emptyTheStore() {
        BillingHelper.clearStore();
    }

    @Test
    public void paidCityShowsThePurchaseDialogAndStaysLockedWhenTheStoreKnowsNoProduct() {
        host.start();
        FragmentManager fm = host.front.getFragmentManager();
        // City 175 is the paid city in these tests, and clicking its panel starts the purchase
        // check.
        row(175).slidingPanel.performClick();
        // The click only schedules the dialogs, so pending transactions run here. The looper is
        // not settled yet, which keeps the progress dialog up while the price query is still
        // waiting.
        fm.executePendingTransactions();
        assertNotNull(fm.findFragmentByTag("PurchaseDialog"));
        assertNotNull(fm.findFragmentByTag("ProgressDialog"));

        // Settling lets the price query finish; with no product in the store the answer is
        // product_not_found and every dialog closes.
        host.settle();
        assertAlert(R.string.failed_to_get_the_price, R.string.product_not_found);
        assertNull(fm.findFragmentByTag("PurchaseDialog"));
        assertNull(fm.findFragmentByTag("ProgressDialog"));
        assertNull(fm.findFragmentByTag("QuickTipDialog"));
        // No service is started, so a refused city neither downloads nor becomes purchased.
        assertNull(shadowOf(host.app).getNextStartedService());
        assertFalse(city(175).isPurchased() || city(175).isDownloaded());
    }

    @Test
    public void priceShowsOnGetWhichTheUnpaidStoreRefusesAndAHeldPurchaseIsRestored() {
        // The product is registered before start so that the first price query finds it.
        BillingHelper.addProduct("city_175", "$2.99");
        host.start();
        FragmentManager fm = host.front.getFragmentManager();
        row(175).slidingPanel.performClick();
        host.settle();
        TextView get = (TextView) ((DialogFragment) fm.findFragmentByTag("PurchaseDialog")).getView().findViewById(R.id.get_button);
        assertEquals(View.VISIBLE, get.getVisibility());
        // The button text is the get_ string, a space, and the price exactly as the store reported
        // it.
        assertEquals(host.app.getString(R.string.get_) + " $2.99", get.getText().toString());
        assertNull(fm.findFragmentByTag("ProgressDialog"));

        // A known product with no purchase held makes the store refuse the buy, and the alert
        // title becomes unable_to_buy_goods.
        get.performClick();
        host.settle();
        assertEquals(host.app.getString(R.string.unable_to_buy_goods), alertText(R.id.title));
        assertNull(fm.findFragmentByTag("PurchaseDialog"));
        assertFalse(Purchases.isUsable(city(175)));

        // The purchase is added only now, so it reaches the app solely through Restore purchases
        // in the settings that footer_gear opens.
        BillingHelper.addPurchase("city_175");
        host.front.findViewById(R.id.footer_gear).performClick();
        host.settle();
        tap(R.string.restore_purchases);
        host.settle();
        assertAlert(0, R.string.purchase_restored);
        assertTrue(Purchases.isUsable(city(175)));
        // Back on the list, the city is now usable, so tapping it leads to the quick tip and not
        // to the purchase dialog.
        host.front.findViewById(R.id.footer_logo).performClick();
        host.settle();
        row(175).slidingPanel.performClick();
        host.settle();
        assertNotNull(fm.findFragmentByTag("QuickTipDialog"));
    }

    @Test
    public void restoreOnTheCitySettingsMarksEachPaidCityTheStoreHoldsAPurchaseFor() {
        // The purchase for city_999 matches none of the cities asserted below; only 175 may
        // change.
        BillingHelper.addPurchase("city_175");
        BillingHelper.addPurchase("city_999");
        host.start();
        row(173).slidingPanel.performClick();
        // A tap on city 173 opens LocationActivity directly, so the restore runs from that
        // activity's settings.
        assertTrue(host.next() instanceof LocationActivity);
        host.settle();
        host.front.findViewById(R.id.footer_gear).performClick();
        host.settle();
        tap(R.string.restore_purchases);
        // Running the transactions without settling shows the progress dialog while the restore is
        // still under way.
        host.front.getFragmentManager().executePendingTransactions();
        assertNotNull(host.front.getFragmentManager().findFragmentByTag("ProgressDialog"));

        host.settle();
        assertAlert(0, R.string.purchase_restored);
        assertNull(host.front.getFragmentManager().findFragmentByTag("ProgressDialog"));
        assertTrue(city(175).isPurchased());
        assertFalse(city(173).isPurchased() || city(174).isPurchased());
    }

    @Test
    public void paidCityWithoutAProductIdIsRefusedBeforeTheStore() throws Exception {
        JSONObject changed = data.read();
        // The id is cleared in the served data before start, so the synced city has no product id
        // although the store knows city_175.
        TestData.find(changed, "cities", 175).put("iap_product_id", JSONObject.NULL);
        data.write(changed);
        BillingHelper.addProduct("city_175", "$2.99");
        host.start();
        row(175).slidingPanel.performClick();
        host.settle();
        FragmentManager fm = host.front.getFragmentManager();
        // The refusal comes before any store query, so neither the purchase dialog nor the
        // progress dialog is left open.
        assertAlert(R.string.this_package_can_not_be_bought, R.string.no_id_to_buy);
        assertNull(fm.findFragmentByTag("PurchaseDialog"));
        assertNull(fm.findFragmentByTag("ProgressDialog"));
        assertFalse(Purchases.isUsable(city(175)));

        ((DialogFragment) fm.findFragmentByTag("CJFragmentAlertDialog")).getView().findViewById(R.id.continue_button).performClick();
        // After the alert is dismissed, city 174 reaches its quick tip with no progress dialog, so
        // the refusal left nothing behind.
        row(174).slidingPanel.performClick();
        host.settle();
        assertNull(fm.findFragmentByTag("ProgressDialog"));
        assertNotNull(fm.findFragmentByTag("QuickTipDialog"));
    }

    @Test
    public void refusalsNameTheFirstFailingConditionAndIsUsableFollowsTheIapFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // isUsable is true for a free city and for a bought one, and false only for a paid city
        // with an id that is not purchased.
        City free = city(false, "city_1", false), noId = city(true, "", false), bought = city(true, "city_1", true);
        assertTrue(Purchases.isUsable(free));
        assertTrue(Purchases.isUsable(bought));
        assertFalse(Purchases.isUsable(city(true, "city_1", false)));
        String title = activity.getString(R.string.this_package_can_not_be_bought) + ": ";
        // The fourth city is free, has no id and is purchased, yet it gets package_free. So free
        // is tested first, then a missing id, then already bought.
        City[] cities = {free, noId, bought, city(false, "", true)};
        int[] reasons = {R.string.package_free, R.string.no_id_to_buy, R.string.the_package_already_bought, R.string.package_free};
        for (int i = 0; i < cities.length; i++) {
            Events price = new Events(), buy = new Events();
            // The same Events object serves as both callbacks of fetchPrice, so its list holds the
            // whole sequence.
            Purchases.fetchPrice(activity, cities[i], price, price);
            Purchases.buy(activity, cities[i], buy);
            // Runs the callbacks posted to the main looper before the lists are compared.
            shadowOf(Looper.getMainLooper()).idle();
            // Each refusal gives exactly start, one error titled "this_package_can_not_be_bought:
            // reason", and finish, from fetchPrice and buy alike.
            List<String> expected = List.of("start", title + activity.getString(reasons[i]), "finish");
            assertEquals(expected, price.list);
            assertEquals(expected, buy.list);
        }
    }

    @Test
    public void listenersTurnTheStoreAnswersIntoOneOutcomeEach() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BillingHelper store = new BillingHelper(activity, "key");
        List<BillingResult> results = new ArrayList<>();
        // With the store empty, setup gives the first result and the purchase the second. These
        // are reused below as a sample success and a sample failure.
        store.startSetup(results::add);
        store.launchPurchaseFlow(activity, "city_1", 1, (result, purchase) -> results.add(result), "");
        shadowOf(Looper.getMainLooper()).idle();
        BillingResult success = results.get(0), failure = results.get(1);
        String price = activity.getString(R.string.failed_to_get_the_price) + ": ";
        String buy = activity.getString(R.string.unable_to_buy_goods) + ": ";

        Events events = new Events();
        // The expected list shows that this first query answers product_not_found even though the
        // product is added before the looper runs.
        store.queryInventoryAsync(true, List.of("city_1"), null, new PriceQueryListener(events, activity, city(true, "city_1", false), events));
        BillingHelper.addProduct("city_1", "$1");
        store.queryInventoryAsync(true, List.of("city_1"), null, new PriceQueryListener(events, activity, city(true, "city_1", false), events));
        shadowOf(Looper.getMainLooper()).idle();
        // A failed result handed to a price listener's onRestoreFinished reports
        // failed_to_get_the_price with the result's message, and the restore listener reports
        // failed_to_restore_purchase.
        new PriceQueryListener(events, activity, city(true, "city_1", false), events).onRestoreFinished(failure, null);
        new RestoreListener(events, activity).onRestoreFinished(failure, null);
        // Every outcome ends with one finish; a found price yields "price $1", then "success",
        // then "finish".
        assertEquals(List.of(price + activity.getString(R.string.product_not_found), "finish", "price $1", "success", "finish",
                price + failure.getMessage(), "finish",
                activity.getString(R.string.failed_to_restore_purchase) + ": " + failure.getMessage(), "finish"), events.list);

        events.list.clear();
        City paid = city(true, "city_1", false);
        // The first buy, made before any purchase exists, fails with the store's message. The
        // second, after addPurchase, is refused as the_package_already_bought.
        store.launchPurchaseFlow(activity, "city_1", 1, new BuyListener(events, activity, paid), "");
        BillingHelper.addPurchase("city_1");
        store.launchPurchaseFlow(activity, "city_1", 1, new BuyListener(events, activity, paid), "");
        shadowOf(Looper.getMainLooper()).idle();
        // A successful result whose purchase is for another product id only finishes and leaves
        // the city unmarked. The matching id gives success and marks it purchased.
        new BuyListener(events, activity, paid).onPurchaseFinished(success, purchase("city_2"));
        assertFalse(paid.isPurchased());
        new BuyListener(events, activity, paid).onPurchaseFinished(success, purchase("city_1"));
        assertTrue(paid.isPurchased());
        assertEquals(List.of(buy + failure.getMessage(), "finish", buy + activity.getString(R.string.the_package_already_bought), "finish",
                "finish", "success", "finish"), events.list);
    }

    /**
     * Records each callback as a string in call order, so a single list equality checks both the
     * order and the count of outcomes.
     */
    static class Events implements Purchases.PurchaseCallback, Purchases.PriceCallback {
        final List<String> list = new ArrayList<>();
        public void onStart() { list.add("start"); }
        public void onError(String message, String reason) { list.add(message + ": " + reason); }
        public void onSuccess() { list.add("success"); }
        public void onFinish() { list.add("finish"); }
        public void onPrice(String price) { list.add("price " + price); }
    }

    /** A store's purchase record, which the unpaid stand-in never hands out. */
    private static Purchase purchase(String productId) throws Exception {
        // setAccessible lets the test call the one-String constructor whatever its access.
        Constructor<Purchase> constructor = Purchase.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(productId);
    }

    /**
     * Every built city has id 1 and the name "A"; only the iap flag, the product id and the
     * purchased flag vary.
     */
    private static City city(boolean iap, String productId, boolean purchased) {
        return new City(1, "A", "A", "", "", iap, productId, false, null, null, null, null, null, null, null, null, null, 1, true, 0,
                new ArrayList<>(), 0, 0, false, purchased, null);
    }

    private City city(long id) {
        return city(host.app, id);
    }

    /**
     * Opens a new table on each call so the result reflects writes made since, and the finally
     * block closes it even when no city matches.
     */
    public static City city(Context context, long id) {
        CityTable table = new CityTable(context);
        try {
            for (City city : table.getCities(null)) if (city.id == id) return city;
            throw new AssertionError("no city " + id);
        } finally {
            table.close();
        }
    }

    private DestinationAdapter.DestinationViewHolder row(long cityId) {
        return row(host.front, cityId);
    }

    /** The destinations list's row of this city. */
    public static DestinationAdapter.DestinationViewHolder row(Activity front, long cityId) {
        RecyclerView list = (RecyclerView) front.findViewById(R.id.recycler_view);
        String name = city(front, cityId).getLocalizedName();
        while (list.canScrollVertically(-1)) list.scrollBy(0, -list.getHeight());
        // Scrolls to the top first, then pages down by half a screen so no row can fall between
        // two pages. The method fails once the list can scroll no further without a match.
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row view carries its view holder as its tag.
                DestinationAdapter.DestinationViewHolder row = (DestinationAdapter.DestinationViewHolder) list.getChildAt(i).getTag();
                if (row.nameText.getText().toString().equals(name)) return row;
            }
            if (!list.canScrollVertically(1)) throw new AssertionError("no row " + name);
            list.scrollBy(0, list.getHeight() / 2);
        }
    }

    private void tap(int text) {
        item(host.front, host.app.getString(text)).performClick();
    }

    /** The clickable settings item that shows this text. */
    public static View item(Activity front, String text) {
        // Finds the text depth-first from the decor view, then climbs to the nearest ancestor with
        // a click listener, since the label itself is usually not the clickable view.
        View item = find(front.getWindow().getDecorView(), text);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        return item;
    }

    private static View find(View view, String text) {
        // Returns the first match in depth-first child order, or null when no TextView shows
        // exactly this text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String alertText(int id) {
        DialogFragment alert = (DialogFragment) host.front.getFragmentManager().findFragmentByTag("CJFragmentAlertDialog");
        return ((TextView) alert.getView().findViewById(id)).getText().toString();
    }

    private void assertAlert(int title, int message) {
        // A title of 0 means the alert is expected to have an empty title.
        assertEquals(title == 0 ? "" : host.app.getString(title), alertText(R.id.title));
        assertEquals(host.app.getString(message), alertText(R.id.message));
    }
}
