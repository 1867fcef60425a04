/*
 * Holds map 5's fixed data in a single lazily created instance, with init() run by MapBase's
 * constructor before getInstance() hands it out.
 */
package com.android.bbqparty.data;

import java.util.ArrayList;

public class Map_5 extends MapBase {
    // 인스턴스
    private static Map_5 mInstance;

    /**
     * 인스턴스 return 함수
     */
    public static Map_5 getInstance() {
        // Later calls skip creation and return the cached object, so init() does not run again for
        // this map.
        if (mInstance == null) {
            mInstance = new Map_5();
        }

        return mInstance;
    }

    /**
     * 맵 5 관련 데이터 정의 함수
     */
    @Override
    protected void init() {
        // 손님 리스트
        mCustomerList = new ArrayList<>();
        mCustomerList.add(8);
        mCustomerList.add(3);
        mCustomerList.add(5);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(5);
        mCustomerList.add(3);
        mCustomerList.add(3);
        mCustomerList.add(2);
        mCustomerList.add(8);
        mCustomerList.add(9);
        mCustomerList.add(2);
        mCustomerList.add(7);
        mCustomerList.add(4);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(3);
        mCustomerList.add(7);
        mCustomerMaxFoodNum = 2;

        // 맵 아이템 리스트
        mFoodList = new ArrayList<>();
        // Five food entries, one more than maps 1 through 4.
        mFoodList.add(9);
        mFoodList.add(7);
        mFoodList.add(1);
        mFoodList.add(4);
        mFoodList.add(10);

        // 결산시 변동적으로 적용되는 가산점
        mSuccessMoney_A = 500;
        // Settlement amounts step by 60 from A to C: 500, 560, 620, the same as maps 2 to 4.
        mSuccessMoney_B = 560;
        mSuccessMoney_C = 620;

        // 손님이 들어오는 시간
        mCustomerComeTime = 13.0f;
    }
}
