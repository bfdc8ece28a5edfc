/*
 * Groups integer and string constants for the kids party feature inside nested annotation types,
 * whose members are implicitly public static final. The groups are system message codes, floating
 * widget types, vote states, event bus keys and error codes.
 */
package com.belbeto.member.kidsparty.bean;

public @interface IKidsPartyType {
    @interface ISystemType {
        int LOTTERY = 601;
        int LOTTERY_END = 602;
        int LOTTERY_WIN = 603;
        int VOTE = 604;
        int VOTE_END = 605;
        int LIVE = 609;
        int SOLITAIRE_START = 611;
        int SOLITAIRE_END = 612;

    }

    @interface IFloatType {
        int LOTTERY = 1;
        int VOTE = 2;
        int SOLITAIRE = 3;


    }

    @interface IVoteStatus {
        int ING = 1;
        int END = 2;

        int PAUSE = 3;
    }

    @interface IEventBus {
        String TAG = "kids_party";
        /**
         * Each key is the "kids_party" prefix joined at compile time, for example
         * "kids_partyLOTTERY_END".
         */
        String LOTTERY_END = "kids_party" + "LOTTERY_END";

        /**
         * 用于刷新投票记录
         */
        String REFRESH_VOTE_RECORD = "kids_party" + "REFRESH_VOTE_RECORD";
    }

    @interface IErrorCode {
        int DIALOG = 5001;
        int VOTE_END = 5101;

    }
}
