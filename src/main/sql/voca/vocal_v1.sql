-- Vocabulary packages, lessons and words with the learning progress (is_learned, last_learn, next_learn, next_turn, practice).
-- user_version 1: VocaDatabase runs its version-2 and version-3 steps (the latter imports vocal_update_1.db) on first open.
PRAGMA user_version = 1;
CREATE TABLE package(id INTEGER PRIMARY KEY, name TEXT, `desc` TEXT, image TEXT, num_lessons INTEGER, num_words INTEGER, last_learn INTEGER, current_turn INTEGER, `group` TEXT, `order` INTEGER);
CREATE TABLE lesson(id INTEGER PRIMARY KEY, name TEXT, `desc` TEXT, image TEXT, num_words INTEGER, last_learn INTEGER, current_turn INTEGER, child_id INTEGER, parent_id INTEGER);
CREATE TABLE word(id INTEGER PRIMARY KEY, word TEXT, type TEXT, pronunciation TEXT, english_mean TEXT, vietnamese_mean TEXT, image TEXT, audio TEXT, is_learned INTEGER, last_learn INTEGER, next_learn INTEGER, next_turn INTEGER, practice INTEGER, example TEXT);
CREATE TABLE lesson_word(id INTEGER PRIMARY KEY, lesson_id INTEGER, word_id INTEGER, word_type TEXT, content TEXT);
INSERT INTO package VALUES
(1, '1000 từ vựng cơ bản', 'Những từ thông dụng nhất trong tiếng Anh hằng ngày', 'voca_1000', 3, 18, 0, 0, 'general', 1),
(2, 'TOEIC', 'Từ vựng thường gặp trong bài thi TOEIC', 'toeic', 2, 10, 0, 0, 'test_of_english', 1);
INSERT INTO lesson VALUES
(1, 'Family', 'Gia đình', '', 6, 0, 0, 1, 1),
(2, 'Food and Drink', 'Đồ ăn và thức uống', '', 6, 0, 0, 2, 1),
(3, 'At School', 'Ở trường', '', 6, 0, 0, 3, 1),
(4, 'Office', 'Văn phòng', '', 5, 0, 0, 1, 2),
(5, 'Travel', 'Du lịch', '', 5, 0, 0, 2, 2);
INSERT INTO word VALUES
(280, 'family', 'danh từ', '/ˈfæməli/', 'a group of people who are related to each other', 'gia quyến', NULL, NULL, 0, 0, 0, 0, 0, '[{"phrases":"big family: gia đình đông con","sentence":"I live with my family.","translate":"Tôi sống cùng gia đình."}]'),
(281, 'mother', 'danh từ', '/ˈmʌðə(r)/', 'a female parent', 'mẹ', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"My mother cooks dinner every day.","translate":"Mẹ tôi nấu bữa tối mỗi ngày."}]'),
(282, 'father', 'danh từ', '/ˈfɑːðə(r)/', 'a male parent', 'cha, bố', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"My father reads the newspaper.","translate":"Bố tôi đọc báo."}]'),
(283, 'brother', 'danh từ', '/ˈbrʌðə(r)/', 'a boy or man who has the same parents as you', 'anh trai, em trai', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"My brother plays football.","translate":"Anh trai tôi chơi bóng đá."}]'),
(284, 'sister', 'danh từ', '/ˈsɪstə(r)/', 'a girl or woman who has the same parents as you', 'chị gái, em gái', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"My sister is a nurse.","translate":"Chị gái tôi là y tá."}]'),
(285, 'child', 'danh từ', '/tʃaɪld/', 'a young person who is not yet an adult', 'đứa trẻ, con', NULL, NULL, 0, 0, 0, 0, 0, '[{"phrases":"only child: con một","sentence":"She is an only child.","translate":"Cô ấy là con một."}]'),
(286, 'water', 'danh từ', '/ˈwɔːtə(r)/', 'the clear liquid that falls as rain', 'nước', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Drink a glass of water.","translate":"Hãy uống một cốc nước."}]'),
(287, 'bread', 'danh từ', '/bred/', 'a food made from flour, water and yeast', 'bánh mì', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"I eat bread for breakfast.","translate":"Tôi ăn bánh mì vào bữa sáng."}]'),
(288, 'rice', 'danh từ', '/raɪs/', 'small white grains cooked as food', 'gạo, cơm', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"We eat rice every day.","translate":"Chúng tôi ăn cơm mỗi ngày."}]'),
(289, 'milk', 'danh từ', '/mɪlk/', 'the white liquid produced by cows', 'sữa', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Children should drink milk.","translate":"Trẻ em nên uống sữa."}]'),
(290, 'apple', 'danh từ', '/ˈæpl/', 'a round fruit with red or green skin', 'quả táo', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"An apple a day keeps the doctor away.","translate":"Mỗi ngày một quả táo, không cần gặp bác sĩ."}]'),
(291, 'egg', 'danh từ', '/eɡ/', 'an oval object laid by a bird, eaten as food', 'quả trứng', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"She boiled two eggs.","translate":"Cô ấy luộc hai quả trứng."}]'),
(292, 'book', 'danh từ', '/bʊk/', 'a set of printed pages fastened inside a cover', 'quyển sách', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"This book is very interesting.","translate":"Quyển sách này rất hay."}]'),
(293, 'teacher', 'danh từ', '/ˈtiːtʃə(r)/', 'a person whose job is teaching', 'giáo viên', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Our teacher is very kind.","translate":"Cô giáo của chúng tôi rất tốt bụng."}]'),
(294, 'student', 'danh từ', '/ˈstjuːdnt/', 'a person who is studying at a school or university', 'học sinh, sinh viên', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"There are thirty students in my class.","translate":"Lớp tôi có ba mươi học sinh."}]'),
(295, 'pen', 'danh từ', '/pen/', 'an instrument for writing with ink', 'cái bút', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Write your name with a pen.","translate":"Hãy viết tên bạn bằng bút mực."}]'),
(296, 'school', 'danh từ', '/skuːl/', 'a place where children go to learn', 'trường học', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"I go to school by bike.","translate":"Tôi đi học bằng xe đạp."}]'),
(297, 'lesson', 'danh từ', '/ˈlesn/', 'a period of time in which someone is taught something', 'bài học', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"The English lesson starts at eight.","translate":"Tiết tiếng Anh bắt đầu lúc tám giờ."}]'),
(298, 'meeting', 'danh từ', '/ˈmiːtɪŋ/', 'an occasion when people come together to discuss something', 'cuộc họp', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"The meeting was cancelled.","translate":"Cuộc họp đã bị hủy."}]'),
(299, 'contract', 'danh từ', '/ˈkɒntrækt/', 'a written legal agreement', 'hợp đồng', NULL, NULL, 0, 0, 0, 0, 0, '[{"phrases":"sign a contract: ký hợp đồng","sentence":"They signed a two-year contract.","translate":"Họ đã ký hợp đồng hai năm."}]'),
(300, 'schedule', 'danh từ', '/ˈʃedjuːl/', 'a plan that lists when things will happen', 'lịch trình', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"The project is on schedule.","translate":"Dự án đang đúng tiến độ."}]'),
(301, 'deadline', 'danh từ', '/ˈdedlaɪn/', 'a time by which something must be done', 'hạn chót', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"The deadline is Friday.","translate":"Hạn chót là thứ Sáu."}]'),
(302, 'salary', 'danh từ', '/ˈsæləri/', 'money paid to an employee every month', 'tiền lương', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"She earns a good salary.","translate":"Cô ấy có mức lương tốt."}]'),
(303, 'ticket', 'danh từ', '/ˈtɪkɪt/', 'a piece of paper that lets you travel or enter a place', 'vé', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"I bought a plane ticket.","translate":"Tôi đã mua một vé máy bay."}]'),
(304, 'passenger', 'danh từ', '/ˈpæsɪndʒə(r)/', 'a person travelling in a vehicle who is not driving', 'hành khách', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"The bus has forty passengers.","translate":"Xe buýt có bốn mươi hành khách."}]'),
(305, 'luggage', 'danh từ', '/ˈlʌɡɪdʒ/', 'bags and cases taken on a journey', 'hành lý', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Please check your luggage.","translate":"Vui lòng kiểm tra hành lý của bạn."}]'),
(306, 'reservation', 'danh từ', '/ˌrezəˈveɪʃn/', 'an arrangement to keep a seat or room for you', 'sự đặt chỗ trước', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"I made a reservation at the hotel.","translate":"Tôi đã đặt phòng ở khách sạn."}]'),
(307, 'departure', 'danh từ', '/dɪˈpɑːtʃə(r)/', 'the act of leaving a place', 'sự khởi hành', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Our departure was delayed.","translate":"Chuyến khởi hành của chúng tôi bị hoãn."}]');
INSERT INTO lesson_word VALUES
(1, 1, 280, 'voca', NULL),
(2, 1, 281, 'voca', NULL),
(3, 1, 282, 'voca', NULL),
(4, 1, 283, 'voca', NULL),
(5, 1, 284, 'voca', NULL),
(6, 1, 285, 'voca', NULL),
(7, 1, NULL, 'html', '<p><b>Family</b>: các từ chỉ thành viên trong gia đình.</p><p>Ví dụ: <i>This is my mother.</i> - Đây là mẹ tôi.</p>'),
(8, 2, 286, 'voca', NULL),
(9, 2, 287, 'voca', NULL),
(10, 2, 288, 'voca', NULL),
(11, 2, 289, 'voca', NULL),
(12, 2, 290, 'voca', NULL),
(13, 2, 291, 'voca', NULL),
(14, 3, 292, 'voca', NULL),
(15, 3, 293, 'voca', NULL),
(16, 3, 294, 'voca', NULL),
(17, 3, 295, 'voca', NULL),
(18, 3, 296, 'voca', NULL),
(19, 3, 297, 'voca', NULL),
(20, 4, 298, 'voca', NULL),
(21, 4, 299, 'voca', NULL),
(22, 4, 300, 'voca', NULL),
(23, 4, 301, 'voca', NULL),
(24, 4, 302, 'voca', NULL),
(25, 5, 303, 'voca', NULL),
(26, 5, 304, 'voca', NULL),
(27, 5, 305, 'voca', NULL),
(28, 5, 306, 'voca', NULL),
(29, 5, 307, 'voca', NULL);
