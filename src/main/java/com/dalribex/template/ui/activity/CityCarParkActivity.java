/*
 * Lets the user pick a car park, either from the list of opened parks for the saved city or from a
 * Tencent place search typed into the top box, and posts the choice on EventBus before closing.
 * onCreate reads the launch position, requests the park list for the city stored in UserData and
 * wires the click handlers of both lists. Typing swaps the park list for search results, and
 * clearing the box swaps it back. Network replies arrive in loadNetData keyed by the LOAD_ action
 * ids, and a city item received through onEventMainThread is saved and triggers a fresh park
 * request.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.MyApplication;
import com.dalribex.template.R;
import com.dalribex.template.adapter.CarParkAdapter;
import com.dalribex.template.adapter.SearchAdressAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.fragment.CityDialogFragment;
import com.dalribex.template.iconstant.IConstant;
import com.dalribex.template.model.CityModel;
import com.dalribex.template.model.OpenParkModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.spi.library.Activity.SPIBaseActivity;
import com.spi.library.view.widget.SearcheViewEditText;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import commonlibrary.event.EventBus;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CityCarParkActivity extends BaseActivity implements InterfaceLoadData{

    /**
     * Action ids given to each model and switched on in loadNetData to tell the open-park reply
     * from the city list reply.
     */
    private static final int LOAD_OPEN_PARK=1;
    private static final int LOAD_CITY=2;

    /**
     * 列表数据
     */
    private List<OpenParkBean.DataBean> localList=new ArrayList<>();

    /**
     * 城市id
     */
    private  String cityId;
    private MenuItem mItem;
    /**
     * Reused holder for the city written to UserData when a new city arrives; created on first
     * use.
     */
    private ShareCityBean shareCityBean;
    /**
     * Read once in onCreate and reused for every later park request, including those after a city
     * change.
     */
    private int currentPosition;
    /**
     * 顶部搜索地址内容
     */
    SearcheViewEditText searchLocation;
    /**
     * 顶部搜索内容列表
     */
    ListView lvCitySearch;
    /**
     * 显示提示内容
     */
    TextView tvNodata;
    /**
     * 当前为地图状态下的城市
     */
    private String cityName;
    /**
     * Results of the latest place search, read by the search list's click handler.
     */
    private List<SearchResultObject.SearchResultData> searchList;
    private SearchAdressAdapter searchAdressAdapter;
    /**
     * 下面列表显示内容
     */
    ListView lvCityCarPark;

    @Override
    public void bindView(View rootView) {

        tvNodata = (TextView) findViewById(R.id.tv_nodata);
        searchLocation = (SearcheViewEditText) findViewById(R.id.search_location);
        lvCitySearch = (ListView) findViewById(R.id.lv_city_search);
        lvCityCarPark = (ListView) findViewById(R.id.lv_city_car_park);
    }
    /**
     * Nests the position in an inner Bundle under the key bundle; onCreate reads it back from
     * exactly that nesting, so a launch without it leaves getBundleExtra null and onCreate throws
     * a NullPointerException.
     */
    public static void skipCityCarActivity(SPIBaseActivity activity, int currentPosition){
        Bundle bundle=new Bundle();
        Intent intent=new Intent(activity,CityCarParkActivity.class);
        bundle.putInt("currentposition",currentPosition);
        intent.putExtra("bundle",bundle);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_car_park);
        bindView(null);
        // currentPosition (home tab, 0 from PreFee) gives the orderType of the open park request.
        currentPosition=getIntent().getBundleExtra("bundle").getInt("currentposition");
        // The park list is requested here for the city stored in UserData; with an empty stored
        // id, setOpenParkModel sends nothing.
        cityId= UserData.getCityId();
        cityName=UserData.getCityName();
        setOpenParkModel(cityId);
        /**
         * 点击已开通列表进行跳转
         */
       lvCityCarPark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Posts the tapped park as an EventBus event for any subscriber and closes this
               // screen.
               if(localList.size()>0){
                   OpenParkBean.DataBean item = localList.get(position);
                   EventBus.getDefault().post(item);
                   finish();
               }

           }
       });
        lvCitySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 跳转到地图界面来
                 */
                if(searchList!=null &&searchList.size()>0){
                    SearchResultObject.SearchResultData item = searchList.get(position);
                    EventBus.getDefault().post(item);
                    finish();
                }
            }
        });
        onContentListener();
    }

    /**
     * 显示搜索的列表还是已开通城市
     * @param isShow
     */
    private void justSearchOrListVisible(boolean isShow){
        //若输入框不为空，则显示下面搜索列表
        if(isShow){
            lvCityCarPark.setVisibility(View.GONE);
            lvCitySearch.setVisibility(View.VISIBLE);
        }else{
            lvCityCarPark.setVisibility(View.VISIBLE);
            lvCitySearch.setVisibility(View.GONE);
        }
    }

    private void onContentListener() {
        // showContent starts a place search for the typed text and shows the search list;
        // clearContent brings back the park list.
        searchLocation.setOnContentLisnter(new SearcheViewEditText.OnContentListener() {
            @Override
            public void clearContent() {
                justSearchOrListVisible(false);
            }

            @Override
            public void showContent(String content) {
                suggestion(content);
                justSearchOrListVisible(true);
            }
        });
    }

    private void setOpenParkModel(String cityIdPar){
        if(isNotEmpty(cityIdPar)){
            RequestMap requestMap=new RequestMap();
            requestMap.setShowNetDialog(this);
            requestMap.put("cityId",cityIdPar);
            // Tab 1 (week) is orderType 2, tab 2 (airport) orderType 1.
            requestMap.put("orderType",String.valueOf(currentPosition==0?0:3-currentPosition));
            // The token is put last, after cityId and orderType, since the whole map is handed to
            // MD5.getToken together with the path.
            requestMap.put(IConstant.Token, MD5.getToken("/carRental/openPark",requestMap));
            // Only the model is built here; the LOAD_OPEN_PARK case of loadNetData handles the
            // reply.
            new OpenParkModel(this,requestMap,LOAD_OPEN_PARK);
        }
    }

    /**
     * EventBus handler for a city item; both name and id must be non-empty, then the city is saved
     * to UserData and parks are requested for the new id with the same orderType as before.
     */
    public void onEventMainThread(CityBean.DataEntity.ListEntity item){
        String cityName = item.getCityName();
        String strCityIds = item.getId();
        if(isNotEmpty(cityName)&&isNotEmpty(strCityIds)){
            // mItem is set only by a menu, and this screen inflates none.
            if(mItem!=null){
                mItem.setTitle(cityName);
            }
            if(shareCityBean==null){
                shareCityBean = new ShareCityBean();
            }
            shareCityBean.setCityId(strCityIds);
            shareCityBean.setCityName(cityName);
            UserData.saveCity(shareCityBean);
            setOpenParkModel(strCityIds);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示dialog
     * @param data
     */
    private void showCityDialog(CityBean.DataEntity data){
        // Reached only from loadNetData when the city list reply succeeds with a non-empty list.
        CityDialogFragment cityDialogFragment=CityDialogFragment.getInstanceCityDialogFragment(data);
        cityDialogFragment.showFragmentDialog(this, cityDialogFragment);
    }
    /**
     * 获取城市表
     *
     */

    private void setCityModle(){
        // The token here is computed from the path and a map that holds nothing else.
        RequestMap requestMap= new RequestMap();
        requestMap.put(IConstant.Token, MD5.getToken("/city/getAllCity",requestMap));
        new CityModel(this,requestMap,LOAD_CITY);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadNetData(Object obj, int actionID) {
        // Each case casts obj to the bean of its action id; a reply whose code is not 10000 is
        // ignored and leaves the screen as it was.
        switch (actionID){
            case LOAD_OPEN_PARK:
                OpenParkBean openParkBean = (OpenParkBean) obj;
                String code = String.valueOf(openParkBean.getCode());
                if(code.equals("10000")){
                    List<OpenParkBean.DataBean> data = openParkBean.getData();
                    initAdapter(data);
                }
                break;
            case LOAD_CITY:
                CityBean cityBean= (CityBean) obj;
                if (cityBean.getCode().equals("10000")) {
                    CityBean.DataEntity data = cityBean.getData();
                    // A successful reply with a null or empty city list shows no dialog.
                    if(data.getList()!=null&&data.getList().size()>0){
                        showCityDialog(data);
                    }
                }
                break;
        }
    }

    /**
     * 加载适配器
     * @param data
     */
    private void initAdapter(List<OpenParkBean.DataBean> data) {
        // localList is replaced only by non-empty data, and a fresh CarParkAdapter is set each
        // time, so the position in the park click handler matches the rows shown; null or empty
        // data shows the no-data text instead.
        if(data!=null&&data.size()>0){
            localList=data;
            tvNodata.setVisibility(View.GONE);
            lvCityCarPark.setVisibility(View.VISIBLE);
            CarParkAdapter carParkAdapter=new CarParkAdapter(this,data,R.layout.item_car_park_list);
            lvCityCarPark.setAdapter(carParkAdapter);
        }else{
            tvNodata.setVisibility(View.VISIBLE);
            lvCityCarPark.setVisibility(View.GONE);
        }
    }


    /**
     * 按关键字请求腾讯地图地点搜索，结果显示在搜索列表中
     *
     * @param key
     */
    protected void suggestion(String key) {
        // A new TencentSearch is built per call; the region does not auto-extend and is tied to
        // MyApplication.currentCity only when that is set, otherwise its poi is left unset.
        TencentSearch tencentSearch = new TencentSearch(this);
        SearchParam.Region region = new SearchParam.Region().autoExtend(false);

        SearchParam param = new SearchParam();
        if (MyApplication.currentCity != null) {
            region.poi(MyApplication.currentCity);
        }

        param.keyword(key);
        param.boundary(region);

        tencentSearch.search(param, new HttpResponseListener() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, BaseObject response) {
                // The box may have been cleared while the request was in flight; then, as with a
                // null response, old results are dropped instead of new ones being shown.
                if ((response == null)
                        || (searchLocation.getText().toString().trim().length() == 0)) {
                    if(searchAdressAdapter !=null){
                        searchAdressAdapter.setAdapterData(null);
                        searchAdressAdapter.notifyDataSetChanged();
                    }
                    return;
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        initSearchAdapter((SearchResultObject) response);
                    }
                });
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable throwable) {

            }

        });

    }

    private void initSearchAdapter(SearchResultObject obj){
        // The adapter is created once and afterwards only has its data swapped; searchList is set
        // in both branches so the click handler reads the same list the rows come from.
        if(searchAdressAdapter ==null){
            searchList = obj.data;
            searchAdressAdapter =new SearchAdressAdapter(this,R.layout.item_car_park_list,searchList);
        }else{
            searchList = obj.data;
            searchAdressAdapter.setAdapterData(searchList);
        }
        // The adapter is attached to the list only here, so re-setting it on every call is what
        // makes the first results appear.
        lvCitySearch.setAdapter(searchAdressAdapter);


    }
}
