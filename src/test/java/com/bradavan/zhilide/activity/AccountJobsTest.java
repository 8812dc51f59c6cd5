package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import org.junit.Test;

import standin.StandIns;

public class AccountJobsTest extends Jobs {

    @Test
    public void loginOpensMainActivity() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        assertTrue(main instanceof MainActivity);
        toast(R.string.login_succ);
    }
}
