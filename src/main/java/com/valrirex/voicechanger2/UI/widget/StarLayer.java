/*
 * Each layer keeps two lists: active stars that are moved and drawn, and idle stars parked past an
 * edge for reuse. update spawns a star with a 1-in-spawnChance chance, reusing the last idle star
 * or making a new one. It then moves each active star by speed in its own direction and parks
 * those that leave the screen. The two draw methods render the visible active stars as starSize
 * squares, either filled with the paint or holding a bitmap.
 */
package com.valrirex.voicechanger2.UI.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/*
    Một lớp ngôi sao: tạo, cập nhật vị trí và vẽ các ngôi sao
  bay ngang qua màn hình; ngôi sao ra khỏi màn hình được giữ lại
  để dùng lại.
*/
public class StarLayer
{
    private Random random = new Random();
    private float starSize;
    private float speed;
    /**
     * Bound for Random.nextInt, so it must be positive; a star spawns when nextInt returns 0.
     */
    private int spawnChance;
    private int width;
    private int height;
    private final ArrayList<Star> activeStars;
    private final ArrayList<Star> idleStars;

    public StarLayer(float starSize, float speed, int spawnChance, int width, int height) {
        this.starSize = starSize;
        this.speed = speed;
        this.spawnChance = spawnChance;
        this.width = width;
        this.height = height;

        this.activeStars = new ArrayList<>();
        this.idleStars = new ArrayList<>();
    }

    public void draw(Canvas canvas, int screenWidth, int offsetX, Paint paint) {
        // Vẽ các ngôi sao theo hình dạng các hình chữ nhật
        for (Star s : activeStars) {
            float left = offsetX;
            // Only the horizontal overlap with the window from offsetX to offsetX + screenWidth is
            // tested; y is not checked.
            if (s.x + starSize > left && s.x < offsetX + screenWidth) {
                canvas.drawRect(s.x - left, s.y, s.x - left + starSize, s.y + starSize, paint);
            }
        }
    }

    /**
     * Same as draw above, with the bitmap scaled into each star's square.
     */
    public void draw(Canvas canvas, int screenWidth, int offsetX, Paint paint, Bitmap bitmap) {
        for (Star s : activeStars) {
            if (s.x + starSize > offsetX && s.x < offsetX + screenWidth) {
                canvas.drawBitmap(bitmap, null, new RectF(s.x - offsetX, s.y, s.x - offsetX + starSize, s.y + starSize), paint);
            }
        }
    }

    public void update(int starType) {
        // Tạo ngôi sao mới
        if (random.nextInt(spawnChance) == 0) {
            int idleStarCount = this.idleStars.size();
            if (idleStarCount > 0) {
                // Lấy ngôi sao lơ lững từ mảng lưu lại và sử dụng
                this.activeStars.add(
                    this.idleStars.remove(idleStarCount - 1)
                );
            } else {
                // Type 2 picks 0 or 1 at random for each new star; reused idle stars keep their
                // type.
                if (starType == 2) {
                    starType = random.nextInt(2);
                }
                this.activeStars.add(
                    new Star(-1.0f, 0.0f, starType)
                );
            }
        }

        int startOffScreen = this.width;
        // Used as the divisor for the random row, so the height must be nonzero.
        int starYRisk = (int) this.height;

        // Cập nhật ngôi sao
        synchronized (activeStars) {
            for (Iterator<Star> it = this.activeStars.iterator(); it.hasNext();) {
                Star s = it.next();
                switch (s.type) {
                    case 0:
                        if (s.x < 0) {
                            s.x = startOffScreen + 1;
                            this.idleStars.add(s);
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException, and continue skips the move for the
                            // parked star.
                            it.remove();
                            continue;
                        } else if (s.x > this.width) {
                            s.x = this.width;
                            // The absolute remainder keeps y in [0, height).
                            s.y = Math.abs(random.nextInt() % starYRisk);
                        }
                        break;
                    case 1:
                        // Type 1 mirrors type 0: it is parked at -1 after passing the right edge
                        // and re-enters at x 0.
                        if (s.x > startOffScreen) {
                            s.x = -1.0f;
                            this.idleStars.add(s);
                            it.remove();
                            continue;
                        } else if (s.x < 0) {
                            s.x = 0.0f;
                            s.y = Math.abs(random.nextInt() % starYRisk);
                        }
                        break;
                    // Stars of any other type are neither parked nor clamped, and move() leaves
                    // them in place.
                    default:
                        break;
                }
                s.move(speed);
            }
        }
    }

    private static class Star {
        private float x;
        private float y;
        private int type;

        public Star(float x, float y, int type) {
            this.x = x;
            this.y = y;
            this.type = type;
        }

        public void move(float speed) {
            switch (this.type) {
                case 0:
                    this.x -= speed;
                    break;
                case 1:
                    this.x += speed;
                    break;
            }
        }
    }
}
