/*
 * Lets the user search for places with the Baidu map SDK and pick one from a list.
 * requestSuggestions sends the search text and the current city, taken from the "city" preference
 * with 沈阳 as the default. onGetSuggestionResult keeps the suggestions that have a key and a
 * non-empty district, requests POI details for the first one, and binds a new adapter. Each detail
 * reply is added to poiDetails and is followed by a handler message whose what value is
 * detailIndex. Tapping the location row starts a LocationStarter. onCreate registers a receiver
 * for the "location" broadcast and creates both search objects, and onDestroy destroys and
 * unregisters them.
 */
package net.miriria.zhongyu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

import net.miriria.adapter.PoiSuggestionAdapter;
import net.miriria.model.ServiceResult;
import net.miriria.util.LocationStarter;
import net.miriria.widget.LoadingDialog;

public class LocationListActivity extends FragmentActivity implements
        View.OnClickListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {

    ImageButton backButton;
    LinearLayout locationLayout;
    TextView locationText;
    ListView resultList;

    private SharedPreferences prefs;

    private BroadcastReceiver locationReceiver;
    private LoadingDialog loadingDialog = null;
    ServiceResult result = new ServiceResult();

    PoiSearch poiSearch = null;
    SuggestionSearch suggestionSearch = null;
    EditText searchInput = null;

    PoiSuggestionAdapter adapter = null;
    private int searchCount = 0;
    /**
     * Default city for suggestion queries; initViews replaces it with the stored "city"
     * preference, which falls back to the same value.
     */
    String city = "沈阳";
    String selectedKey = "", selectedDistrict = "", selectedAddress = "";
    String selectedPhone = "";
    String selectedUid = "", selectedLatitude = "", selectedLongitude = "";

    /**
     * Filtered suggestion list; onGetSuggestionResult clears and refills this same list object,
     * and the adapters are given a reference to it.
     */
    List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
    /**
     * Details of the successful detail lookups in the order they arrived; it can hold fewer
     * entries than suggestions, because failed lookups add nothing.
     */
    List<PoiDetailResult> poiDetails = new ArrayList<PoiDetailResult>();

    ImageView clearButton;
    /**
     * Position in suggestions of the entry whose detail is being fetched; it is reset to 0 for
     * each new suggestion result and sent as the handler message.
     */
    int detailIndex = 0;

    Handler handler = new LocationHandler(this);

    private void initViews() {
        // Also loads prefs, which the city lookup a few lines below depends on.
        loadingDialog = LoadingDialog.show(this, null, true);
        prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);
        locationLayout = (LinearLayout) this.findViewById(R.id.layout_location);
        backButton = (ImageButton) this.findViewById(R.id.imgb_back);
        locationText = (TextView) this.findViewById(R.id.txt_location);
        resultList = (ListView) this.findViewById(R.id.lv_search_result);
        clearButton = (ImageView) this.findViewById(R.id.iv_clear);

        backButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        city = prefs.getString("city", "沈阳");

        adapter = new PoiSuggestionAdapter(LocationListActivity.this,
                suggestions);
        // The list starts out bound to an empty suggestions list.
        resultList.setAdapter(adapter);
    }

    public void requestSuggestions() {
        // The request is asynchronous; the answer arrives in onGetSuggestionResult, which this
        // activity registered as the listener in onCreate.
        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(searchInput.getText().toString()).city(city));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:

                searchInput.setText("");
                break;
            case R.id.imgb_back:
                finish();
                break;
            case R.id.layout_location:

                locationText.setText("正在定位...");
                // The row is made unclickable while the text says locating, so another tap can't
                // start a second LocationStarter.
                locationLayout.setClickable(false);
                new LocationStarter(LocationListActivity.this, 1);

                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);

        // 实例化poiSearch，并注册检索监听者
        poiSearch = PoiSearch.newInstance();
        // The listeners are registered before any search can run, so no result is delivered
        // without a listener.
        poiSearch.setOnGetPoiSearchResultListener(this);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        // searchInput has to be assigned here, before initViews and before any callback that reads
        // its text.
        searchInput = (EditText) this.findViewById(R.id.et_search);
        initViews();

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        searchInput
                .setOnEditorActionListener(new SearchEditorActionListener(this));

        resultList.setOnItemClickListener(new LocationItemClickListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location");
        // The highest priority puts this receiver first among ordered receivers for the "location"
        // action.
        intentFilter.setPriority(Integer.MAX_VALUE);
        locationReceiver = new LocationSelectReceiver(this);
        registerReceiver(locationReceiver, intentFilter);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Both searches are destroyed and the receiver is unregistered before super.onDestroy
        // runs.
        poiSearch.destroy();
        suggestionSearch.destroy();
        unregisterReceiver(locationReceiver);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        Log.e("返回结果onGetPoiResult", result + ">>" + (result != null ? result.error : null));

        // A null result or RESULT_NOT_FOUND shows a "no results" toast and stops here.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(LocationListActivity.this, "未找到结果",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // For an ambiguous keyword, the toast lists the suggested cities; with cities A and B it
        // reads "在A,B,找到结果", trailing comma included.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            String cityInfos = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                cityInfos += cityInfo.city;
                cityInfos += ",";
            }

            Toast.makeText(LocationListActivity.this, cityInfos + "找到结果",
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        Log.d("返回结果onGetPoiDetailResult", result.getName() + ">>"
                + result.getAddress());

        // On error only a toast is shown and nothing is added, but the handler still gets
        // detailIndex, so it is told about failed lookups as well.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(LocationListActivity.this, "抱歉，未找到结果",
                    Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(detailIndex);
        } else {
            poiDetails.add(result);
            handler.sendEmptyMessage(detailIndex);
        }

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {

        // An empty reply returns early and leaves the current suggestions and adapter unchanged.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }

        suggestions.clear();
        for (SuggestionResult.SuggestionInfo suggestionInfo : res
                .getAllSuggestions()) {
            // A suggestion is kept only if it has a key and a district that isn't an empty string;
            // every suggestion is logged either way.
            if (suggestionInfo.key != null &&
                    !suggestionInfo.district.equals("")) {
                suggestions.add(suggestionInfo);

            }

            Log.i("返回结果onGetSuggestionResult", suggestionInfo.key
                    + ">>" + suggestionInfo.city + ">>"
                    + suggestionInfo.district + ">>" + suggestionInfo.pt + ">>"
                    + suggestionInfo.uid);

        }

        // suggestions is never null here, so in practice only the size check decides whether a
        // detail lookup starts.
        if (suggestions !=
                null && suggestions.size() != 0) {
            poiDetails.clear();
            detailIndex = 0;
            // Only the detail for suggestion 0 is requested here, after poiDetails has been
            // cleared so old details don't mix with the new list.
            poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(suggestions
                    .get(detailIndex).uid));

        }

        // A new adapter is built on every reply and gets the shared poiDetails list plus the
        // current search text.
        adapter = new PoiSuggestionAdapter(LocationListActivity.this,
                suggestions);
        adapter.setPoiDetails(poiDetails, searchInput.getText().toString());
        resultList.setAdapter(adapter);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

}
