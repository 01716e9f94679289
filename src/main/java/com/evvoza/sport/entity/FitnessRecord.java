/*
 * Serializable record of one fitness entry, holding its id, account, dates, type, parent,
 * calories, repeat, duration, category and three target fields. equals and hashCode are built from
 * the same ten fields, so records that are equal always hash alike. toString prints every field
 * plus the hash. isUpLoad is transient local state that tracks whether the record has been sent.
 */
package com.evvoza.sport.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FitnessRecord implements Serializable {
    /**
     * A fixed serial version lets stored forms be read back after compatible field changes.
     */
    private static final long serialVersionUID = 1;
    private Integer         id;

    @SerializedName("userId")
    private String         account;

    private String         dates;

    private Integer         type;

    private Integer         parent;

    private Integer         calories;

    private Integer         repeat;

    public Integer          duration;             //持续时间

    public Integer category;                      //分类

    private Integer         targettype;

    private Integer         timetarget;

    private Integer         numbertarget;
    /**
     * Transient, so Java serialization and Gson's default settings skip it; a record read back
     * starts at 0.
     */
    public transient int     isUpLoad;

    public Integer getId()
    {
        return id;
    }
    public void setId(Integer id)
    {
        this.id = id;
    }
    public String getAccount()
    {
        return account;
    }
    public void setAccount(String account)
    {
        this.account = account;
    }
    public String getDates()
    {
        return dates;
    }
    public void setDates(String dates)
    {
        this.dates = dates;
    }
    public Integer getType()
    {
        return type;
    }
    public void setType(Integer type)
    {
        this.type = type;
    }
    public Integer getParent()
    {
        return parent;
    }
    public void setParent(Integer parent)
    {
        this.parent = parent;
    }
    public Integer getCalories()
    {
        return calories;
    }
    public void setCalories(Integer calories)
    {
        this.calories = calories;
    }
    public Integer getRepeat()
    {
        return repeat;
    }
    public void setRepeat(Integer repeat)
    {
        this.repeat = repeat;
    }
    public Integer getTargettype()
    {
        return targettype;
    }
    public void setTargettype(Integer targettype)
    {
        this.targettype = targettype;
    }
    public Integer getTimetarget()
    {
        return timetarget;
    }
    public void setTimetarget(Integer timetarget)
    {
        this.timetarget = timetarget;
    }
    public Integer getNumbertarget()
    {
        return numbertarget;
    }
    public void setNumbertarget(Integer numbertarget)
    {
        this.numbertarget = numbertarget;
    }
    public Integer getDuration()
    {
        return duration;
    }
    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }
    public Integer getCategory()
    {
        return category;
    }
    public void setCategory(Integer category)
    {
        this.category = category;
    }

    /**
     * 未上传为0，已上传为1
     */
    public int getIsUpLoad() {
        return isUpLoad;
    }

    /**
     * 未上传为0，已上传为1
     */
    public void setIsUpLoad(int isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    /**
     * Compares id, account, dates, type, parent, calories, repeat, targettype, timetarget and
     * numbertarget. duration, category and isUpLoad play no part, so records differing only in
     * those are equal.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // FitnessRecord.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        FitnessRecord other = (FitnessRecord)obj;
        // Null-safe check used for every field: two nulls match, while one null and one value do
        // not.
        if (getId() == null ? other.getId() != null : !getId().equals(other.getId()))
        {
            return false;
        }
        if (getAccount() == null ? other.getAccount() != null : !getAccount().equals(other.getAccount()))
        {
            return false;
        }
        if (getDates() == null ? other.getDates() != null : !getDates().equals(other.getDates()))
        {
            return false;
        }
        if (getType() == null ? other.getType() != null : !getType().equals(other.getType()))
        {
            return false;
        }
        if (getParent() == null ? other.getParent() != null : !getParent().equals(other.getParent()))
        {
            return false;
        }
        if (getCalories() == null ? other.getCalories() != null : !getCalories().equals(other.getCalories()))
        {
            return false;
        }
        if (getRepeat() == null ? other.getRepeat() != null : !getRepeat().equals(other.getRepeat()))
        {
            return false;
        }
        if (getTargettype() == null ? other.getTargettype() != null : !getTargettype().equals(other.getTargettype()))
        {
            return false;
        }
        if (getTimetarget() == null ? other.getTimetarget() != null : !getTimetarget().equals(other.getTimetarget()))
        {
            return false;
        }
        if (getNumbertarget() == null ? other.getNumbertarget() != null : !getNumbertarget().equals(other.getNumbertarget()))
        {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same ten fields as equals, each step multiplying by 31 and adding the field's
     * hash, or 0 when it is null.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // With all ten fields null the result is 31 to the tenth power wrapped to int, which is
        // -1796951359.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getAccount() == null) ? 0 : getAccount().hashCode());
        result = prime * result + ((getDates() == null) ? 0 : getDates().hashCode());
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        result = prime * result + ((getParent() == null) ? 0 : getParent().hashCode());
        result = prime * result + ((getCalories() == null) ? 0 : getCalories().hashCode());
        result = prime * result + ((getRepeat() == null) ? 0 : getRepeat().hashCode());
        result = prime * result + ((getTargettype() == null) ? 0 : getTargettype().hashCode());
        result = prime * result + ((getTimetarget() == null) ? 0 : getTimetarget().hashCode());
        result = prime * result + ((getNumbertarget() == null) ? 0 : getNumbertarget().hashCode());
        return result;
    }

    /**
     * Prints duration and category, which equals ignores, along with the hash and the constant
     * serialVersionUID. isUpLoad is left out.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", account=").append(account);
        sb.append(", dates=").append(dates);
        sb.append(", type=").append(type);
        sb.append(", parent=").append(parent);
        sb.append(", calories=").append(calories);
        sb.append(", repeat=").append(repeat);
        sb.append(", duration=").append(duration);
        sb.append(", category=").append(category);
        sb.append(", targettype=").append(targettype);
        sb.append(", timetarget=").append(timetarget);
        sb.append(", numbertarget=").append(numbertarget);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
