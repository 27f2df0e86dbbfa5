-- Imported into voca/vocal_v1.db by its version-3 step (INSERT ... SELECT *): same columns, ids not in vocal_v1.
CREATE TABLE package(id INTEGER PRIMARY KEY, name TEXT, `desc` TEXT, image TEXT, num_lessons INTEGER, num_words INTEGER, last_learn INTEGER, current_turn INTEGER, `group` TEXT, `order` INTEGER);
CREATE TABLE lesson(id INTEGER PRIMARY KEY, name TEXT, `desc` TEXT, image TEXT, num_words INTEGER, last_learn INTEGER, current_turn INTEGER, child_id INTEGER, parent_id INTEGER);
CREATE TABLE word(id INTEGER PRIMARY KEY, word TEXT, type TEXT, pronunciation TEXT, english_mean TEXT, vietnamese_mean TEXT, image TEXT, audio TEXT, is_learned INTEGER, last_learn INTEGER, next_learn INTEGER, next_turn INTEGER, practice INTEGER, example TEXT);
CREATE TABLE lesson_word(id INTEGER PRIMARY KEY, lesson_id INTEGER, word_id INTEGER, word_type TEXT, content TEXT);
INSERT INTO package VALUES
(3, 'Tiếng Anh 6 (sách mới)', 'Từ vựng theo sách giáo khoa lớp 6', 'high_school_6_new', 1, 6, 0, 0, 'school', 1);
INSERT INTO lesson VALUES
(6, 'Unit 1: My New School', 'Trường mới của em', '', 6, 0, 0, 1, 3);
INSERT INTO word VALUES
(310, 'uniform', 'danh từ', '/ˈjuːnɪfɔːm/', 'special clothes worn by students or workers', 'đồng phục', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"We wear a uniform at school.","translate":"Chúng tôi mặc đồng phục ở trường."}]'),
(311, 'calculator', 'danh từ', '/ˈkælkjuleɪtə(r)/', 'a small machine for doing sums', 'máy tính bỏ túi', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"You can use a calculator in the test.","translate":"Bạn có thể dùng máy tính trong bài kiểm tra."}]'),
(312, 'compass', 'danh từ', '/ˈkʌmpəs/', 'an instrument for drawing circles', 'com-pa', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Draw a circle with a compass.","translate":"Hãy vẽ một hình tròn bằng com-pa."}]'),
(313, 'backpack', 'danh từ', '/ˈbækpæk/', 'a bag carried on your back', 'ba lô', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"My backpack is very heavy.","translate":"Ba lô của tôi rất nặng."}]'),
(314, 'notebook', 'danh từ', '/ˈnəʊtbʊk/', 'a book of plain paper for writing notes', 'quyển vở', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Write the new words in your notebook.","translate":"Hãy viết từ mới vào vở."}]'),
(315, 'classmate', 'danh từ', '/ˈklɑːsmeɪt/', 'a person in the same class as you', 'bạn cùng lớp', NULL, NULL, 0, 0, 0, 0, 0, '[{"sentence":"Mai is my classmate.","translate":"Mai là bạn cùng lớp của tôi."}]');
INSERT INTO lesson_word VALUES
(101, 6, 310, 'voca', NULL),
(102, 6, 311, 'voca', NULL),
(103, 6, 312, 'voca', NULL),
(104, 6, 313, 'voca', NULL),
(105, 6, 314, 'voca', NULL),
(106, 6, 315, 'voca', NULL);
