package com.telsalia.game.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telsalia.game.data.GameViewData;

/**
 * The game shown by the activity, shared with its tab fragments.
 */
public class GameViewModel extends ViewModel {
    private final MutableLiveData<GameViewData> data = new MutableLiveData<>();

    public MutableLiveData<GameViewData> getData() {
        return data;
    }

    public void setData(GameViewData gameViewData) {
        data.setValue(gameViewData);
    }
}
