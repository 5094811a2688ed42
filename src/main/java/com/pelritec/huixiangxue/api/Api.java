/*
 * Lazily creates one HomeApi proxy from the shared BaseApi adapter and returns that cached
 * instance afterwards.
 */
package com.pelritec.huixiangxue.api;

import com.yekong.baseapi.BaseApi;

public class Api {
    private static HomeApi homeApi;

    public static HomeApi homeApi() {
        if (homeApi == null)
            homeApi = BaseApi.getInstance().getApiAdapter().create(HomeApi.class);

        return homeApi;
    }

}
