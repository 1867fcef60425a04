/*
 * Holds map 4's fixed data in one lazily created instance; init() runs inside MapBase's
 * constructor, so an instance field initializer added in this class would run after init() and
 * overwrite the value it set.
 */
package com.android.bbqparty.data;

import java.util.ArrayList;

public class Map_4 extends MapBase {
    // 인스턴스
    private static Map_4 mInstance;

    /**
     * 인스턴스 return 함수
     */
    public static Map_4 getInstance() {
        // Creates the object only when none exists yet; afterwards the cached one is returned.
        if (mInstance == null) {
            mInstance = new Map_4();
        }

        return mInstance;
    }

    /**
     * 맵 4 관련 데이터 정의 함수
     */
    @Override
    protected void init() {
        // 손님 리스트
        mCustomerList = new ArrayList<>();
        // Eighteen customer entries, with order and repeats such as the three 8s kept as written.
        mCustomerList.add(5);
        mCustomerList.add(3);
        mCustomerList.add(8);
        mCustomerList.add(1);
        mCustomerList.add(8);
        mCustomerList.add(9);
        mCustomerList.add(2);
        mCustomerList.add(8);
        mCustomerList.add(3);
        mCustomerList.add(4);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(3);
        mCustomerList.add(7);
        mCustomerList.add(5);
        mCustomerList.add(2);
        mCustomerList.add(4);
        mCustomerList.add(7);
        mCustomerMaxFoodNum = 2;

        // 맵 아이템 리스트
        mFoodList = new ArrayList<>();
        mFoodList.add(8);
        mFoodList.add(7);
        mFoodList.add(6);
        mFoodList.add(4);

        // 결산시 변동적으로 적용되는 가산점
        mSuccessMoney_A = 500;
        mSuccessMoney_B = 560;
        mSuccessMoney_C = 620;

        // 손님이 들어오는 시간
        mCustomerComeTime = 15.0f;
    }
}
