package com.android.bbqparty.data;

import java.util.ArrayList;

/**
 * 1번 맵 데이터 정의 클래스
 */

public class Map_1 extends MapBase {
    // 인스턴스
    private static Map_1 mInstance;

    /**
     * 인스턴스 return 함수
     */
    public static Map_1 getInstance() {
        // Lazy creation with no locking: two threads entering at once could each build an
        // instance, so first access should come from one thread.
        if (mInstance == null) {
            mInstance = new Map_1();
        }

        return mInstance;
    }

    /**
     * 맵 1 관련 데이터 정의 함수
     */
    @Override
    protected void init() {
        // 손님 리스트
        mCustomerList = new ArrayList<>();
        // Customer entries keep their order and may repeat; this map lists 12 of them, and the
        // fixed order is what sets the sequence.
        mCustomerList.add(1);
        mCustomerList.add(2);
        mCustomerList.add(3);
        mCustomerList.add(4);
        mCustomerList.add(3);
        mCustomerList.add(2);
        mCustomerList.add(1);
        mCustomerList.add(3);
        mCustomerList.add(1);
        mCustomerList.add(2);
        mCustomerList.add(3);
        mCustomerList.add(7);
        mCustomerMaxFoodNum = 2;

        // 맵 아이템 리스트
        mFoodList = new ArrayList<>();
        // Four supply foods here; the same list type as the customer list, but values are food
        // ids, not customer ids.
        mFoodList.add(1);
        mFoodList.add(2);
        mFoodList.add(3);
        mFoodList.add(4);

        // 결산시 변동적으로 적용되는 가산점
        mSuccessMoney_A = 460;
        mSuccessMoney_B = 520;
        mSuccessMoney_C = 580;

        // 손님이 들어오는 시간
        mCustomerComeTime = 17.0f;
    }
}
