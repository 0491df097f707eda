package quataza.app.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpWhatTheScreensRelyOn() {
        assertSame(RuntimeEnvironment.getApplication(), App.app);
        assertEquals("1", new DataManagementCenter(App.app).getDataString(DataType.sp, "update_dialog"));
        assertNotNull(App.api);
    }
}
