/*
 * Holds the fixed data for map 2 in one lazily created instance; MapBase's constructor calls
 * init(), so the fields are set by the time getInstance() returns.
 */
package com.android.bbqparty.data;

import java.util.ArrayList;

public class Map_2 extends MapBase {

    // 인스턴스
    private static Map_2 mInstance;

    /**
     * 인스턴스 return 함수
     */
    public static Map_2 getInstance() {
        // Only the first call builds the object; later calls return the same one, so a change a
        // caller makes to its lists is seen by every later caller.
        if (mInstance == null) {
            mInstance = new Map_2();
        }

        return mInstance;
    }

    /**
     * 맵 2 관련 데이터 정의 함수
     */
    @Override
    protected void init() {
        // 손님 리스트
        mCustomerList = new ArrayList<>();
        // Sixteen customer entries, kept in insertion order, with repeats such as 6 stored as
        // separate entries.
        mCustomerList.add(6);
        mCustomerList.add(4);
        mCustomerList.add(6);
        mCustomerList.add(5);
        mCustomerList.add(3);
        mCustomerList.add(8);
        mCustomerList.add(1);
        mCustomerList.add(8);
        mCustomerList.add(9);
        mCustomerList.add(2);
        mCustomerList.add(3);
        mCustomerList.add(7);
        mCustomerList.add(1);
        mCustomerList.add(2);
        mCustomerList.add(4);
        mCustomerList.add(7);
        mCustomerMaxFoodNum = 2;

        // 맵 아이템 리스트
        mFoodList = new ArrayList<>();
        mFoodList.add(5);
        mFoodList.add(2);
        mFoodList.add(6);
        mFoodList.add(4);

        // 결산시 변동적으로 적용되는 가산점
        mSuccessMoney_A = 500;
        mSuccessMoney_B = 560;
        mSuccessMoney_C = 620;

        // 손님이 들어오는 시간
        mCustomerComeTime = 17.0f;
    }
}
