package com.solsatra.android.ANMP.GloftOKHM;

enum OneKnightStand$TypeState {
	INITIAL,
	READY_TO_START,
	GAME_STARTED
}
