/*
 * Holds map 6's fixed data in a single lazily created instance, filled by init() from MapBase's
 * constructor.
 */
package com.android.bbqparty.data;

import java.util.ArrayList;

public class Map_6 extends MapBase {
    // 인스턴스
    private static Map_6 mInstance;

    /**
     * 인스턴스 return 함수
     */
    public static Map_6 getInstance() {
        // A null field means no instance yet; the first call builds one and caches it for later
        // calls.
        if (mInstance == null) {
            mInstance = new Map_6();
        }

        return mInstance;
    }

    /**
     * 맵 6 관련 데이터 정의 함수
     */
    @Override
    protected void init() {
        // 손님 리스트
        mCustomerList = new ArrayList<>();
        // Eighteen customer entries in insertion order; repeats such as 2, 3 and 8 stay as
        // separate entries.
        mCustomerList.add(2);
        mCustomerList.add(7);
        mCustomerList.add(4);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(3);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(5);
        mCustomerList.add(8);
        mCustomerList.add(3);
        mCustomerList.add(5);
        mCustomerList.add(3);
        mCustomerList.add(3);
        mCustomerList.add(2);
        mCustomerList.add(8);
        mCustomerList.add(9);
        mCustomerList.add(7);
        mCustomerMaxFoodNum = 2;

        // 맵 아이템 리스트
        mFoodList = new ArrayList<>();
        // Five food entries; the arrival interval set below is 12.0f, one less than map 5's 13.0f.
        mFoodList.add(3);
        mFoodList.add(7);
        mFoodList.add(6);
        mFoodList.add(4);
        mFoodList.add(10);

        // 결산시 변동적으로 적용되는 가산점
        mSuccessMoney_A = 500;
        mSuccessMoney_B = 560;
        mSuccessMoney_C = 620;

        // 손님이 들어오는 시간
        mCustomerComeTime = 12.0f;
    }
}
