/*
 * Checks under Robolectric that inflating a mapped layout through DataBindingUtil yields a
 * FileMenuBinding whose included menu is a FileMenuBindingImpl. It then checks that a keyword set
 * on the bound view model shows up in the title text once the main looper has run.
 */
package com.garronex.zenvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.garronex.filemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.filelist.binding.FileMenuBinding;
import app.filelist.binding.FileMenuBindingImpl;
import app.files.viewmodel.FileListViewModel;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void aMappedLayoutGetsItsBindingAndFollowsTheModel() {
        Application app = RuntimeEnvironment.getApplication();
        // The theme wrapper lets themed attributes in the layout resolve. A null parent with
        // attach set to false means the inflated root view itself is bound.
        Object binding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(app, com.garronex.appmanage.R.style.AppTheme)), R.layout.activity_file_currency, null, false);
        assertTrue(binding instanceof FileMenuBinding);
        FileMenuBinding list = (FileMenuBinding) binding;
        assertTrue(list.includeMenu instanceof FileMenuBindingImpl);
        FileListViewModel model = new FileListViewModel(app);
        list.setViewModel(model);
        model.keywordLiveData.set("2026-12-16");
        // Runs the tasks queued on the main looper, so any posted rebinding is done before the
        // title is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2026-12-16", list.titleText.getText().toString());
    }
}
