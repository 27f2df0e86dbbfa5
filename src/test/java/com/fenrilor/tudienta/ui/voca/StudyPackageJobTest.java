/*
 * One test starts a new user on the "TOEIC" package and compares the whole Study tab text, row by
 * row, and checks that VocaManager reports package id 2. It then uses the header's change button
 * and Study.pick to switch to "1000 từ cơ bản" and checks id 1. Only the start and end of the
 * second package's list are compared.
 */
package com.fenrilor.tudienta.ui.voca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.VocaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Study tab offers the package picker, shows the chosen package, and its summary changes it. */
@RunWith(RobolectricTestRunner.class)
public class StudyPackageJobTest {

    @Test
    public void pickAndChangePackage() {
        RecyclerView lessons = Study.openWithPackage("TOEIC");
        // Study.text puts " | " after each visible text and a newline after each list row, so this
        // string is the full list in order: the header, the current lesson with its actions, the
        // section heading and the remaining lesson.
        assertEquals("TOEIC | Từ vựng thường gặp trong bài thi TOEIC | 2 bài học · 10 từ | Đổi gói | \n"
                + "Office | Văn phòng | Học lần cuối: vừa xong | Đã thuộc 0/5 từ | Xem trước | Học | Luyện tập | Bài tiếp theo: Travel | \n"
                + "Danh sách bài học | \n"
                + "Travel | Du lịch | Chưa học bài này | Đã thuộc 0/5 từ | \n", Study.text(lessons));
        assertEquals(2, VocaManager.getInstance().getCurrentLearningPackageId());

        // The change button is found inside the header row, located by its own label.
        Study.row(lessons, "Đổi gói").findViewById(R.id.button_change_package).performClick();
        Study.pick("1000 từ cơ bản");
        String tab = Study.text(lessons);
        assertTrue(tab, tab.startsWith("1000 từ cơ bản | Những từ thông dụng nhất trong tiếng Anh hằng ngày | 3 bài học · 18 từ | Đổi gói | \n"
                + "Family | Gia đình | Học lần cuối: vừa xong | Đã thuộc 0/6 từ | Xem trước | Học | Luyện tập | Bài tiếp theo: Food and Drink | \n"));
        assertTrue(tab, tab.endsWith("Food and Drink | Đồ ăn và thức uống | Chưa học bài này | Đã thuộc 0/6 từ | \n"
                + "At School | Ở trường | Chưa học bài này | Đã thuộc 0/6 từ | \n"));
        assertEquals(1, VocaManager.getInstance().getCurrentLearningPackageId());
    }
}
