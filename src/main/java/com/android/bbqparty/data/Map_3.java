/*
 * Holds the fixed data for map 3 in one lazily created instance, filled by init() while MapBase's
 * constructor runs.
 */
package com.android.bbqparty.data;

import java.util.ArrayList;

public class Map_3 extends MapBase {
    // 인스턴스
    private static Map_3 mInstance;

    /**
     * 인스턴스 return 함수
     */
    public static Map_3 getInstance() {
        // The first call creates and initializes the object; each later call returns that same
        // instance, so edits to its lists are shared.
        if (mInstance == null) {
            mInstance = new Map_3();
        }

        return mInstance;
    }

    /**
     * 맵 3 관련 데이터 정의 함수
     */
    @Override
    protected void init() {
        // 손님 리스트
        mCustomerList = new ArrayList<>();
        // Eighteen customer entries, two more than map 2, with repeats kept as separate entries.
        mCustomerList.add(8);
        mCustomerList.add(1);
        mCustomerList.add(4);
        mCustomerList.add(6);
        mCustomerList.add(5);
        mCustomerList.add(3);
        mCustomerList.add(8);
        mCustomerList.add(1);
        mCustomerList.add(8);
        mCustomerList.add(9);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(3);
        mCustomerList.add(7);
        mCustomerList.add(1);
        mCustomerList.add(2);
        mCustomerList.add(4);
        mCustomerList.add(7);
        mCustomerMaxFoodNum = 2;

        // 맵 아이템 리스트
        mFoodList = new ArrayList<>();
        // Four food entries, the same count as maps 1 and 2.
        mFoodList.add(5);
        mFoodList.add(7);
        mFoodList.add(6);
        mFoodList.add(4);

        // 결산시 변동적으로 적용되는 가산점
        mSuccessMoney_A = 500;
        mSuccessMoney_B = 560;
        mSuccessMoney_C = 620;

        // 손님이 들어오는 시간
        mCustomerComeTime = 16.0f;
    }
}
