/*
 * Parses the address file once, in the constructor, into an array of provinces. Each province has
 * a name and a city array, and each city has a name and an area array of plain strings. Three
 * indices record the current choice: selectProvince sets the province and calls selectCity(0),
 * which resets the area to 0, so each list always follows the one before it. Confirm looks the
 * names up again by those indices and hands them to the listener, which must be set before confirm
 * is tapped because onClick calls it unconditionally. Both buttons dismiss the window.
 */
package com.pelritec.huixiangxue.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelritec.huixiangxue.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district lists from assets/address.json; each list follows the choice in
 * the one before it. The listener gets the bare names (广东, 广州, 天河); the lists show them with
 * 省, 市 and 区 as the callers write them.
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener {

    private ListView lvProvince;
    private ListView lvCity;
    private ListView lvArea;
    private JSONArray provinces;
    /**
     * The adapters wrap these same lists, so selectProvince and selectCity refill them in place
     * and call notifyDataSetChanged instead of building new adapters.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> areaNames = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> areaAdapter;
    /**
     * Positions in the provinces array, in the chosen province's city array and in that city's
     * area array.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    private OnAddressCListener onAddressCListener;

    public ChangeAddressPopwindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_address, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        view.findViewById(R.id.tv_address_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_address_sure).setOnClickListener(this);
        lvProvince = (ListView) view.findViewById(R.id.lv_province);
        lvCity = (ListView) view.findViewById(R.id.lv_city);
        lvArea = (ListView) view.findViewById(R.id.lv_area);

        // The file must hold at least one province with one city and one district, since
        // selectProvince(0) below reads index 0 of each. A missing file throws from readAddress.
        provinces = JSON.parseArray(readAddress(context));
        for (int i = 0; i < provinces.size(); i++) {
            // Only the shown name gets the suffix; the JSON keeps the bare name, which is what the
            // listener receives.
            provinceNames.add(provinces.getJSONObject(i).getString("name") + "省");
        }
        lvProvince.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, provinceNames));
        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, cityNames);
        lvCity.setAdapter(cityAdapter);
        areaAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, areaNames);
        lvArea.setAdapter(areaAdapter);
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position);
            }
        });
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A district tap only records the index; no list comes after it.
                areaIndex = position;
            }
        });
        // Starts at the first province, its first city and that city's first district.
        selectProvince(0);
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_address_sure) {
            // The names come fresh from the JSON by index rather than from the display lists, so
            // they lack the 省, 市 and 区 suffixes.
            onAddressCListener.onClick(provinces.getJSONObject(provinceIndex).getString("name"),
                    city().getString("name"),
                    city().getJSONArray("area").getString(areaIndex));
        }
        dismiss();
    }

    private JSONObject city() {
        return provinces.getJSONObject(provinceIndex).getJSONArray("city").getJSONObject(cityIndex);
    }

    /**
     * Picks a province, shows its cities and picks the first.
     */
    private void selectProvince(int position) {
        // Set before selectCity runs, because city() reads the province through this index.
        provinceIndex = position;
        lvProvince.setItemChecked(position, true);
        JSONArray cities = provinces.getJSONObject(position).getJSONArray("city");
        cityNames.clear();
        for (int i = 0; i < cities.size(); i++) {
            cityNames.add(cities.getJSONObject(i).getString("name") + "市");
        }
        cityAdapter.notifyDataSetChanged();
        lvCity.setSelection(0);
        selectCity(0);
    }

    /**
     * Picks a city, shows its districts and picks the first.
     */
    private void selectCity(int position) {
        cityIndex = position;
        lvCity.setItemChecked(position, true);
        // Uses the provinceIndex and cityIndex just set, so the districts belong to the chosen
        // city of the chosen province.
        JSONArray areas = city().getJSONArray("area");
        areaNames.clear();
        for (int i = 0; i < areas.size(); i++) {
            areaNames.add(areas.getString(i) + "区");
        }
        areaAdapter.notifyDataSetChanged();
        lvArea.setSelection(0);
        // Resetting the index to match the list means a confirm right after a city change returns
        // that city's first district.
        areaIndex = 0;
        lvArea.setItemChecked(0, true);
    }

    /**
     * Collects all the bytes before decoding, so a multi-byte UTF-8 character split across two
     * 4096-byte reads stays whole.
     */
    private String readAddress(Context context) {
        try {
            InputStream in = context.getAssets().open("address.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Unchecked, so a read failure aborts the constructor instead of leaving an empty
            // picker.
            throw new RuntimeException(e);
        }
    }

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }
}
