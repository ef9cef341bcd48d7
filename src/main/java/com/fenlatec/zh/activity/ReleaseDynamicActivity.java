package com.fenlatec.zh.activity;

/**
 * The picture post reached from view/DynamicReleasePop (for result 1000): the same screen as
 * CreatePhotoDynamicActivity, which returns RESULT_OK once the post is out.
 */
public class ReleaseDynamicActivity extends CreatePhotoDynamicActivity {
}
