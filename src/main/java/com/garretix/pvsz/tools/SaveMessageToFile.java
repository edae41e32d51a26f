/*
 * Keeps the collected card names as one JSON document in the file at
 * MyApplication.saveMessageToFile. getSaveBean reads and parses the whole file with Gson. saveFile
 * loads it, appends a name not yet present along with its picture value, and then rewrites the
 * full document, so each save replaces the file rather than appending to it.
 */
package com.garretix.pvsz.tools;

import android.os.Environment;

import com.garretix.baselibrary.MyApplication;
import com.garretix.pvsz.bean.SaveBean;
import com.garretix.pvsz.net.tools.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SaveMessageToFile {

    /**
     * Adds the name at most once: if any stored entry already has an equal name, nothing is
     * written; otherwise the list gains one entry and the whole bean is serialized again.
     */
    public void saveFile(String name) {
        SaveBean saveBean = getSaveBean();
        if (saveBean!=null){
            List<SaveBean.MessageBean> message = saveBean.getMessage();
            boolean isSaved = false;
            if (message!=null){
                for (SaveBean.MessageBean messageBean : message) {
                    if (messageBean.getName().equals(name)) {
                        isSaved = true;
                    }
                }
            }else {
                message = new ArrayList<>();
            }
            if (!isSaved) {
                SaveBean.MessageBean messageBean = new SaveBean.MessageBean();
                messageBean.setName(name);
                messageBean.setPictur(Utils.getIDPicture(name));
                message.add(messageBean);
                saveBean.setMessage(message);
                saveFileStream(new Gson().toJson(saveBean));
            }
        }else {
            SaveBean.MessageBean messageBean = new SaveBean.MessageBean();
            messageBean.setName(name);
            messageBean.setPictur(Utils.getIDPicture(name));
            List<SaveBean.MessageBean> message = new ArrayList<>();
            message.add(messageBean);
            saveBean = new SaveBean();
            saveBean.setMessage(message);
            saveFileStream(new Gson().toJson(saveBean));
        }
    }

    private void saveFileStream(String s) {
        File file = new File(MyApplication.saveMessageToFile);
        // The old file is deleted first and the new JSON is then written in full with the platform
        // default charset, which getSaveFile also uses when reading.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(MyApplication.saveMessageToFile);
            outputStream.write(s.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SaveBean getSaveBean() {
        return new Gson().fromJson(getSaveFile(), SaveBean.class);
    }

    private String getSaveFile() {
        StringBuilder s = new StringBuilder();
        try {
            // When external storage is not mounted the read is skipped and an empty string is
            // returned, as also happens on any read error.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                InputStreamReader reader = new InputStreamReader(new FileInputStream(MyApplication.saveMessageToFile));
                char[] chars = new char[1024];
                int len = reader.read(chars);
                // read returns -1 at end of file, which ends the loop; chunks of up to 1024 chars
                // are appended in order.
                while (len > 0) {
                    s.append(chars, 0, len);
                    len = reader.read(chars);
                }
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s.toString();
    }
}
