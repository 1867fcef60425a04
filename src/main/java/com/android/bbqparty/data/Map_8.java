/*
 * Holds map 8's fixed data in one lazily created instance; init() runs inside MapBase's
 * constructor, so the fields are ready when getInstance() returns.
 */
package com.android.bbqparty.data;

import java.util.ArrayList;

public class Map_8 extends MapBase {
    // 인스턴스
    private static Map_8 mInstance;

    /**
     * 인스턴스 return 함수
     */
    public static Map_8 getInstance() {
        // Only a null field triggers creation; otherwise the same cached object comes back.
        if (mInstance == null) {
            mInstance = new Map_8();
        }

        return mInstance;
    }

    /**
     * 맵 8 관련 데이터 정의 함수
     */
    @Override
    protected void init() {
        // 손님 리스트
        mCustomerList = new ArrayList<>();
        // Eighteen customer entries kept in this order, with repeats such as the pair of 5s stored
        // separately.
        mCustomerList.add(3);
        mCustomerList.add(2);
        mCustomerList.add(3);
        mCustomerList.add(5);
        mCustomerList.add(5);
        mCustomerList.add(8);
        mCustomerList.add(2);
        mCustomerList.add(7);
        mCustomerList.add(4);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(1);
        mCustomerList.add(3);
        mCustomerList.add(3);
        mCustomerList.add(2);
        mCustomerList.add(8);
        mCustomerList.add(9);
        mCustomerList.add(7);
        mCustomerMaxFoodNum = 2;

        // 맵 아이템 리스트
        mFoodList = new ArrayList<>();
        // Six food entries, one more than maps 5 to 7; the arrival interval below stays at 11.0f
        // like map 7.
        mFoodList.add(2);
        mFoodList.add(3);
        mFoodList.add(6);
        mFoodList.add(1);
        mFoodList.add(9);
        mFoodList.add(4);

        // 결산시 변동적으로 적용되는 가산점
        mSuccessMoney_A = 500;
        mSuccessMoney_B = 560;
        mSuccessMoney_C = 620;

        // 손님이 들어오는 시간
        mCustomerComeTime = 11.0f;
    }
}
